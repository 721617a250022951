/*
 * Keeps a newest-first list of up to ten objects, serialized as one byte array in local storage
 * under a single key. getHistory reads and deserializes it, clearHistory stores null, and
 * addHistory reads the list, drops entries byte-identical to the new object, puts it in front,
 * trims and writes the whole list back.
 */
package cn.pelvitia.ln12320.tools;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 历史记录工具类
 */
public class HistoryUtils {
    public static final int MAX_HISTORY_SIZE = 10;
    public static void clearHistory(Context context){
        LocalStorage.getInstance(context).putBytes("key_saved_history",null);
    }
    public static List<Object> getHistory(Context context){
        byte[] data = LocalStorage.getInstance(context).getBytes("key_saved_history");
        // Null or empty bytes, as after clearHistory, give a fresh empty list and skip
        // deserializing.
        if(data==null||data.length==0){
            return new ArrayList<Object>();
        }
        return (List<Object>) Utils.deserialize(data);
    }
    public static void addHistory(Context context,Object obj){
        List<Object> list = HistoryUtils.getHistory(context);
        if(list==null){
            list = new ArrayList<>();
        }
        // Drops every saved entry whose serialized bytes equal the new object's.
        // Decrementing i after a removal makes the loop re-check the element that shifted into
        // slot i.
        for(int i=0;i<list.size();i++){
            Object saved = list.get(i);
            if(Arrays.equals(Utils.serialize(saved),Utils.serialize(obj))){
                list.remove(saved);
                i--;
            }
        }
        // Adding in front and then removing only the last element caps the size: a full list of 10
        // plus a new object is 11, so the oldest entry is dropped.
        list.add(0, obj);
        if(list.size()>MAX_HISTORY_SIZE){
            list.remove(list.size()-1);
        }
        byte[] data = Utils.serialize(list);
        LocalStorage.getInstance(context).putBytes("key_saved_history",data);
    }
}
