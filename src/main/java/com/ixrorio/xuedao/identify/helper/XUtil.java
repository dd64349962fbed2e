/*
 * Builds an xUtils RequestParams for each call and starts the request through x.http(). The
 * returned Cancelable lets the caller abort the request, and results arrive only through the given
 * callback. Every map value is sent as its toString text, except File values in UpLoadFile. A null
 * map sends no parameters.
 */
package com.ixrorio.xuedao.identify.helper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.Map;

/**
 * Thin wrapper over xUtils' x.http(): the map becomes the query string (Get), the form body (Post)
 * or the multipart body (UpLoadFile); null values are skipped.
 */
public class XUtil {

    public static <T> Callback.Cancelable Get(String url, Map<String, ?> map, Callback.CommonCallback<T> callback) {
        RequestParams params = new RequestParams(url);
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                // Null values are skipped, since calling toString on them would throw.
                if (entry.getValue() != null) {
                    params.addQueryStringParameter(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        return x.http().get(params, callback);
    }

    public static <T> Callback.Cancelable Post(String url, Map<String, ?> map, Callback.CommonCallback<T> callback) {
        RequestParams params = new RequestParams(url);
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    params.addBodyParameter(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        return x.http().post(params, callback);
    }

    /**
     * File values are sent as file parts, everything else as text parts.
     */
    public static <T> Callback.Cancelable UpLoadFile(String url, Map<String, ?> map, Callback.CommonCallback<T> callback) {
        RequestParams params = new RequestParams(url);
        // Set for every upload, so a map with no File value is still sent as a multipart body.
        params.setMultipart(true);
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof File) {
                    // The File is passed as the object, not through toString, so it is sent as a
                    // file part.
                    params.addBodyParameter(entry.getKey(), value);
                } else if (value != null) {
                    params.addBodyParameter(entry.getKey(), value.toString());
                }
            }
        }
        return x.http().post(params, callback);
    }

    /**
     * Saves the download at filepath exactly (no renaming); an interrupted download resumes.
     */
    public static <T> Callback.Cancelable DownLoadFile(String url, String filepath, Callback.CommonCallback<T> callback) {
        RequestParams params = new RequestParams(url);
        // With renaming off, the file is always written under filepath as given. Resuming lets an
        // interrupted download continue in that same file.
        params.setAutoResume(true);
        params.setAutoRename(false);
        params.setSaveFilePath(filepath);
        return x.http().get(params, callback);
    }
}
