/*
 * Sends a signed JSON POST to a face comparison service and turns a photo file into Base64 for its
 * body. sendPost hashes the exact body bytes with MD5 and signs the method, accept, that MD5,
 * content type, date and path with HMAC-SHA1. It sends those same strings as headers, because the
 * server checks the signature against them. readAll drains and closes a stream, and is used for
 * both the success reply and the error reply.
 */
package com.ixrorio.xuedao.identify.helper;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers for the Alibaba Cloud face comparison call: the signed JSON POST and the photo as
 * Base64.
 */
public class AliFaceHelper {

    /**
     * POSTs body as JSON to url, signed with the access key: the Authorization header is
     * "Dataplus " + akId + ":" + Base64(HMAC-SHA1(akSecret, method, accept, content-md5,
     * content-type, date and path, one per line)). Returns the reply body, and throws when the
     * server answers with anything but 200.
     */
    public static String sendPost(String url, String body, String akId, String akSecret) throws Exception {
        URL realUrl = new URL(url);
        String method = "POST";
        String accept = "json";
        String contentType = "application/json";
        // getFile keeps the query string, so an address with path /compare and query x=1 signs
        // "/compare?x=1".
        String path = realUrl.getFile();
        // Locale.UK keeps day and month names in English whatever the device language, and the GMT
        // zone makes the zone text read GMT.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.UK);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = dateFormat.format(new Date());
        byte[] bodyBytes = body.getBytes(StandardCharsets.UTF_8);
        // The MD5 is taken over the same UTF-8 byte array that is written below, so the signed
        // hash matches the body sent. NO_WRAP keeps line breaks out of the header.
        String contentMd5 = Base64.encodeToString(MessageDigest.getInstance("MD5").digest(bodyBytes), Base64.NO_WRAP);
        // Fields are joined by a single newline with none at the end; changing their order or
        // separators changes the signature.
        String stringToSign = method + "\n" + accept + "\n" + contentMd5 + "\n" + contentType + "\n" + date + "\n" + path;
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(akSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String signature = Base64.encodeToString(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);

        HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Accept", accept);
            conn.setRequestProperty("Content-Type", contentType);
            conn.setRequestProperty("Content-MD5", contentMd5);
            conn.setRequestProperty("Date", date);
            conn.setRequestProperty("Authorization", "Dataplus " + akId + ":" + signature);
            OutputStream out = conn.getOutputStream();
            out.write(bodyBytes);
            out.flush();
            out.close();
            // getResponseCode completes the request and waits for the status, and a 15 s connect
            // or read timeout surfaces as an exception.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                InputStream error = conn.getErrorStream();
                // getErrorStream can be null when the server sent no body, which is why there is
                // an empty fallback.
                throw new IOException("face verify http " + code + ": " + (error == null ? "" : readAll(error)));
            }
            return readAll(conn.getInputStream());
        } finally {
            // Runs on success and on every exception, including the non-200 one thrown above.
            conn.disconnect();
        }
    }

    /**
     * The file's bytes as Base64 without line breaks, or null when the file cannot be read.
     */
    public static String imageToBase64(String path) {
        // Reads the whole file into memory in 8 KB chunks. A missing file raises
        // FileNotFoundException, which is an IOException, so it also yields null.
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // The stream is closed here once fully read, and the bytes are decoded as UTF-8.
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
