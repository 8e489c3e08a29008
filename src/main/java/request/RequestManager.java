/*
 * Wraps one HttpCallManager created in the constructor; enqueue hands each RequestCall to it, and
 * cancelAll asks it to cancel its requests.
 */
package request;

import httpcall.HttpCallManager;
import com.zhy.http.okhttp.request.RequestCall;

/**
 * 请求管理器，包装底层HttpCallManager。
 */
public class RequestManager {
    HttpCallManager httpClient;

    public RequestManager() {
        httpClient = new HttpCallManager();
    }

    /**
     * 将一个请求交给底层httpClient。
     * @param requestCall 要执行的请求对象
     */
    public void enqueue(RequestCall requestCall){
        httpClient.enqueue(requestCall);
    }

    /**
     * 通知底层httpClient取消请求。
     */
    public void cancelAll(){
        httpClient.cancelAll();
    }
}
