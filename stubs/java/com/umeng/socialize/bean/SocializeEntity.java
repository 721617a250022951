// Stand-in for the Umeng social SDK's SocializeEntity (com.umeng.socialize.bean), which is not
// served: the share record handed to a post listener. It carries nothing here.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
