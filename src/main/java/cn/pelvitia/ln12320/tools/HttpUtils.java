/*
 * Runs blocking HTTP GET and form POST requests with HttpURLConnection, plus wrappers that run
 * them on a new thread and pass the response text to a CallBack. GET adds app version, package,
 * channel, platform, user ID and token headers read through the application context, while POST
 * sends only content headers and the body. Both use the same connect and read timeout, read the
 * whole response into a string, and close their streams and disconnect in finally blocks.
 */
package cn.pelvitia.ln12320.tools;

import android.content.Context;

import cn.pelvitia.ln12320.BaseApplication;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * http请求类
 */
public class HttpUtils {
    /**
     * Used in milliseconds as both the connect and the read timeout by httpGet and httpPost.
     */
    private static final int TIMEOUT_MS = 5000;
    /**
     * onResult is called on the new background thread, not the UI thread, and receives null when
     * the GET fails or the status is not 200.
     */
    public static void getAsync(final String requestUrl,final  CallBack callBack){
        new Thread(){
            @Override
            public void run() {
                try{
                    String result = httpGet(requestUrl);
                    if(callBack!=null){
                        callBack.onResult(result);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Same threading as getAsync; onResult receives httpPost's string, which is empty or partial
     * when the request fails.
     */
    public static void postAsync(final String url,final String data,final  CallBack callBack) throws Exception {
        new Thread(){
            @Override
            public void run() {
                try{
                    String result = httpPost(url, data);
                    if(callBack!=null){
                        callBack.onResult(result);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }.start();
    }
    /**
     * Implementations run on the worker thread started by getAsync or postAsync.
     */
    public interface CallBack{
        void onResult(String result);
    }
    /**
     * Returns the body only for status 200, decoded with the platform default charset; any other
     * status becomes an exception inside the try, so it is logged and mapped to null just like a
     * connection error.
     */
    public static String httpGet(final String requestUrl){
        Context context = BaseApplication.getInstance().getApplicationContext();
        HttpURLConnection connection = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try{
            connection = (HttpURLConnection) (new URL(requestUrl).openConnection());
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("APPVER", Utils.getAppVersion(context));
            connection.setRequestProperty("APIVER", "20141127");
            connection.setRequestProperty("package",context.getPackageName());
            connection.setRequestProperty("channel","baJfgkRJWgk");
            connection.setRequestProperty("os", "android");
            connection.setRequestProperty("platform", "app");
            connection.setRequestProperty("UID", UserUtils.getUserId(context));
            connection.setRequestProperty("TOKEN",UserUtils.getToken(context));
            // getResponseCode sends the request, so every header has to be set before this line.
            if(connection.getResponseCode()==200){
                is  = connection.getInputStream();
                baos = new ByteArrayOutputStream();
                int len = -1;
                // Copies the body in 128-byte chunks and writes only len bytes of each read, so a
                // short last read adds no leftover bytes.
                byte[] buf = new byte[128];
                while((len=is.read(buf))!=-1){
                    baos.write(buf,0,len);
                }
                baos.flush();
                return baos.toString();
            }else{
                throw new RuntimeException(" responseCode is not 200 ... ");
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }finally {
            if(is!=null){
                try{
                    is.close();
                }catch(IOException e1){}
            }
            if(baos!=null){
                try{
                    baos.close();
                }catch(IOException e1){}
            }
            if(connection!=null){
                connection.disconnect();
            }
        }
    }

    /**
     * Unlike httpGet, this never returns null: errors are logged, and the text read so far is
     * returned, starting from an empty string.
     */
    public static String httpPost(final String reqUrl,final String paramStr){
        String result = "";
        PrintWriter out = null;
        BufferedReader in = null;
        HttpURLConnection conn = null;
        try{
            URL url = new URL(reqUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("charset", "utf-8");
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setConnectTimeout(TIMEOUT_MS);
            // Null or blank parameters send no body, but the input stream is still opened below,
            // and that opening is what sends the POST.
            if(paramStr!=null&&!paramStr.trim().equals("")){
                out = new PrintWriter(conn.getOutputStream());
                out.print(paramStr);
                out.flush();
            }
            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line = "";
            while((line=in.readLine())!=null){
                // readLine strips line terminators, so a response of "a\nb" comes back as "ab".
                result += line;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try{
                if(out!=null){
                    out.close();
                }
                if(in!=null){
                    in.close();
                }
            }catch (IOException e2){
                e2.printStackTrace();
            }
            if(conn!=null){
                conn.disconnect();
            }
        }
        return result;
    }
    /**
     * 设置公共请求头
     */
    private static void setCommonHeaders(HttpURLConnection conn){
        Context context = BaseApplication.getInstance().getApplicationContext();
        conn.setRequestProperty("APPVER", Utils.getAppVersion(context));
        conn.setRequestProperty("APIVER", "20141127");
        conn.setRequestProperty("package",context.getPackageName());
        conn.setRequestProperty("channel","baJfgkRJWgk");
        conn.setRequestProperty("os", "android");
        conn.setRequestProperty("platform", "app");
        L.errorLog("netcon", "header----APPVER=" + Utils.getAppVersion(context));
        L.errorLog("netcon", "header----APIVER=20141127");
        L.errorLog("netcon", "header----package=" + context.getPackageName());
        L.errorLog("netcon", "header----channel=baJfgkRJWgk");
        L.errorLog("netcon", "header----os=android");
        L.errorLog("netcon", "header----platform=app");
        conn.setRequestProperty("UID", UserUtils.getUserId(context));
        conn.setRequestProperty("TOKEN",UserUtils.getToken(context));
        L.errorLog("netcon", "header----UID=" + UserUtils.getUserId(context));
    }
}
