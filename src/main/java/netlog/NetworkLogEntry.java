/*
 * Holds the details of one logged network request and prints them as a multi-line block in
 * toString. Callers fill the public fields one by one.
 */
package netlog;

import http.RequestContent;
import http.ResponseContent;

import java.net.URL;

public class NetworkLogEntry {
    public String method;
    public URL url;
    public int statusCode;
    /**
     * The only field fixed at construction; all others are public and can change at any time.
     */
    public final int requestId;
    public long requestSize;
    public long responseSize;
    public long startTime;
    public long endTime;
    public ResponseContent responseBody;
    public RequestContent requestBody;
    public String host;

    public NetworkLogEntry(int requestId)
    {
        this.requestId = requestId;
    }

    public String toString()
    {
        // Time Taken is endTime minus startTime in whatever unit the callers store; for example,
        // 1200 and 1500 print 300. Unset fields print as null or 0.
        return "Id : " + this.requestId + "\n" +
                "Method : " + this.method + "\n" +
                "Host : " + this.host + "\n" +
                "StatusCode : " + this.statusCode + "\n" +
                "Request Size : " + this.requestSize + "\n" +
                "Response Size : " + this.responseSize + "\n" +
                "Time Taken : " + (this.endTime - this.startTime) + "\n" +
                "Url : " + this.url + "\n" +
                "Request Body : " + this.requestBody + "\n" +
                "Response Body : " + this.responseBody;
    }
}
