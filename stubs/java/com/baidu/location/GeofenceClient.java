// Stand-in for the Baidu location SDK's GeofenceClient (com.baidu.location), which is not served.
// The app only creates one; it sets no fences.
package com.baidu.location;

import android.content.Context;

public class GeofenceClient {
    public GeofenceClient(Context context) {
    }
}
