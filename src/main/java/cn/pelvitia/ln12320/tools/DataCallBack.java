/*
 * Callback for a data request: start, success with parsed and raw body, then finish.
 */
package cn.pelvitia.ln12320.tools;

//数据请求回调接口
public interface DataCallBack<T> {
    void start();

    void onSuccess(T response, String bodyString);

    void onFinish();
}
