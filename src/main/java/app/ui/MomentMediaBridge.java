package app.ui;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebResourceResponse;

import app.moment.util.ResourceUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MomentMediaBridge {
    private final String scheme = "moment://";
    /**
     * Created lazily by ensurePathMap; keys are ids from registeredPath, values the raw paths from
     * the request.
     */
    private HashMap<String,String> pathById;
    private JSONObject resultJson;
    public MomentMediaBridge(String jsonStr){
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            parseMedia(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void ensurePathMap(){
        if(pathById==null){
            pathById = new HashMap<>();
        }
    }
    private String registeredPath(String path){
        // A UUID with dashes removed and upper-cased gives 32 hex characters, so registering the
        // same path twice yields two different ids that both map to it.
        String pid = UUID.randomUUID().toString().replace("-","").toUpperCase();
        ensurePathMap();
        // An existing mapping is kept if a new id ever matched one.
        if(pathById.get(pid)==null){
            pathById.put(pid,path);
        }
        return pid;
    }
    private String makeUrl(String pid){
        return scheme+pid;
    }
    private String getMediaName(String path){
        if(path==null || path.length()==0){
            return "";
        }
        // lastIndexOf gives -1 when there is no slash, so +1 keeps the whole string; "/a/b/c.jpg"
        // becomes "c.jpg" before encoding.
        path = path.substring(path.lastIndexOf("/")+1);
        return ResourceUtils.encodeText(path);
    }
    private int getMediaSize(String path){
        if(path==null || path.length()==0){
            return 0;
        }
        ensurePathMap();
        long length = 0;
        File file = new File(path);
        try{
            // A missing file leaves the size at 0.
            if(file.exists()){
                length = file.length();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return (int)length;
    }
    public static String getMimeType(String path){
        if(path==null || path.length()==0){
            return "";
        }
        // The type comes from the file name's extension; an extension the map does not know gives
        // null.
        return URLConnection.getFileNameMap().getContentTypeFor(new File(path).getName());
    }
    private String getMediaPath(String pid){
        ensurePathMap();
        String path = null;
        // Null, empty or unregistered ids all return null.
        if(pid!=null && pid.length()>0){
            path = pathById.get(pid);
        }
        return path;
    }
    private void parseMedia(JSONObject root){
        if(root==null)
            return;
        try {
            resultJson = new JSONObject();
            // opt gives null for an absent key; a value that is not an array makes getJSONArray
            // throw, caught below, leaving resultJson with only the keys put so far.
            if(root.opt("image_paths")!=null){
                JSONArray images = root.getJSONArray("image_paths");
                JSONArray imgs = new JSONArray();
                for(int i=0;i<images.length();i++){
                    String imgPath = images.getString(i);
                    JSONObject media = new JSONObject();
                    // Registering first lets the one id serve as both "id" and the "path" URL.
                    String pid = registeredPath(imgPath);
                    media.put("name", getMediaName(imgPath));
                    media.put("id", pid);
                    media.put("type", getMimeType(imgPath));
                    media.put("path", makeUrl(pid));
                    media.put("size", getMediaSize(imgPath));
                    imgs.put(media);
                }
                resultJson.put("images", imgs);
            }
            if(root.opt("video_paths")!=null) {
                JSONArray videos = root.getJSONArray("video_paths");
                JSONArray vids = new JSONArray();
                for(int i=0;i<videos.length();i++){
                    String videoPath = videos.getString(i);
                    JSONObject media = new JSONObject();
                    String pid = registeredPath(videoPath);
                    media.put("name", getMediaName(videoPath));
                    media.put("id", pid);
                    media.put("type", getMimeType(videoPath));
                    media.put("path", makeUrl(pid));
                    media.put("size", getMediaSize(videoPath));
                    vids.put(media);
                }
                resultJson.put("videos", vids);
            }
            // Text fields go through ResourceUtils.encodeText, as media names do.
            if(root.opt("title")!=null){
                resultJson.put("title", ResourceUtils.encodeText(root.getString("title")));
            }
            if(root.opt("desc")!=null){
                resultJson.put("desc", ResourceUtils.encodeText(root.getString("desc")));
            }
            if(root.opt("content")!=null){
                resultJson.put("content", ResourceUtils.encodeText(root.getString("content")));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    public WebResourceResponse interceptRequest(String url){
        try {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                if (url.contains(scheme)) {
                    String pid = uri.getAuthority();
                    String path = getMediaPath(pid);
                    if (path != null) {
                        String mimeType = getMimeType(path);
                        if (mimeType != null && mimeType.contains("image")) {
                            File file = new File(path);
                            try {
                                FileInputStream stream = new FileInputStream(file);
                                // The open stream is handed to the response, which reads the file
                                // from it.
                                return new WebResourceResponse(mimeType, "UTF-8", stream);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    public JSONObject getResult(){
        return resultJson;
    }
    /**
     * Reads len bytes starting at offset from the file behind pid and returns them Base64 encoded,
     * or null on failure.
     */
    public String readChunkAsBase64(String pid,int offset,int len){
        ensurePathMap();
        String path = getMediaPath(pid);
        // unknown or missing id: fall back to the first registered media
        if(path==null || path.length()==0){
            // Picks whichever id the HashMap iterates first; with an empty map next() throws
            // NoSuchElementException, which is outside the try and reaches the caller.
            path = getMediaPath(pathById.keySet().iterator().next());
        }
        File file = new File(path);
        byte[] buffer;
        int totalSize = (int)file.length();
        // read the last chunk
        if(totalSize<offset+len){
            len = totalSize - offset;
        }
        try{
            buffer = new byte[len];
            Log.d("TestEncode"," start time = "+System.currentTimeMillis());
            BufferedInputStream input = new BufferedInputStream(new FileInputStream(file));
            input.skip(offset);
            input.read(buffer,0,len);
            input.close();
            // NO_WRAP keeps the output on one line with no line breaks.
            String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
            Log.d("TestEncode"," end time = "+System.currentTimeMillis());
            Log.d("TestEncode",encoded);
            return encoded;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

}
