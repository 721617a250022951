/*
 * Pairs an id with an action, both fixed by the constructor in the order id then action, with no
 * setters to change them later.
 */
package cn.pelvitia.ln12320.bean;

public class PushOnlineBean {

    private String mAction;
    private String id;
    public PushOnlineBean(String id,String mAction){
        this.id = id;
        this.mAction = mAction;
    }

    public String getId() {
        return id;
    }

    public String getmAction() {
        return mAction;
    }
}
