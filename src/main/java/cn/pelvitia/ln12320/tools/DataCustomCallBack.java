/*
 * Callback for a data request with separate success, failure and error hooks, each receiving the
 * parsed response and raw body.
 */
package cn.pelvitia.ln12320.tools;

//数据请求回调接口
public interface DataCustomCallBack<T> {
    void start();

    void onSuccess(T response, String bodyString);

    void onFailure(T response, String bodyString);

    void onError(T response, String bodyString);
}
