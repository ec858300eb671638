// Stand-in for the Tencent COS SDK's CosXmlService (the COS SDK is not served). The object store
// is the app's replacement server (string resource server_url, looked up by name at run time):
// multipart init, part and complete go to its /cos/init, /cos/part and /cos/complete routes with
// the provider's temporary credentials in the x-cos-secret-id and x-cos-security-token headers;
// the server joins the parts, keeps the object under its key and serves it back by URL.
// Each call runs on its own worker thread and reports to its listener there.
package com.tencent.cos.xml;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.CompleteMultiUploadRequest;
import com.tencent.cos.xml.model.object.InitMultipartUploadRequest;
import com.tencent.cos.xml.model.object.InitMultipartUploadResult;
import com.tencent.cos.xml.model.object.UploadPartRequest;
import com.tencent.cos.xml.model.object.UploadPartResult;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class CosXmlService {

    private final String serverUrl;
    private final QCloudCredentialProvider credentialProvider;

    /**
     * The config is ignored and the endpoint comes only from server_url, unlike the COS SDK, which
     * builds the bucket's host from the region and the https choice in the config; a missing
     * server_url makes getString throw here.
     */
    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        int id = context.getResources().getIdentifier("server_url", "string", context.getPackageName());
        String url = context.getString(id);
        this.serverUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        this.credentialProvider = credentialProvider;
    }

    public void initMultipartUploadAsync(final InitMultipartUploadRequest request, CosXmlResultListener listener) {
        run(request, listener, new Step() {
            @Override
            public CosXmlResult call() throws CosXmlClientException, CosXmlServiceException {
                JsonObject answer = send("POST", "/cos/init?bucket=" + encode(request.bucket) + "&key=" + encode(request.cosPath), null);
                InitMultipartUploadResult result = new InitMultipartUploadResult();
                result.initMultipartUpload.uploadId = answer.get("uploadId").getAsString();
                return result;
            }
        });
    }

    public void uploadPartAsync(final UploadPartRequest request, CosXmlResultListener listener) {
        run(request, listener, new Step() {
            @Override
            public CosXmlResult call() throws CosXmlClientException, CosXmlServiceException {
                byte[] part = new byte[(int) request.contentLength];
                try (RandomAccessFile file = new RandomAccessFile(request.srcPath, "r")) {
                    file.seek(request.offset);
                    file.readFully(part);
                } catch (IOException e) {
                    throw new CosXmlClientException(CosXmlClientException.FILE_ERROR, "cannot read " + request.srcPath, e);
                }
                JsonObject answer = send("PUT", "/cos/part?uploadId=" + encode(request.uploadId) + "&partNumber=" + request.partNumber, part);
                // Progress is reported once, after the whole part has been sent, as part.length of
                // part.length, unlike the COS SDK, which reports repeatedly as the bytes go out.
                if (request.progressListener != null) {
                    request.progressListener.onProgress(part.length, part.length);
                }
                UploadPartResult result = new UploadPartResult();
                result.eTag = answer.get("eTag").getAsString();
                return result;
            }
        });
    }

    public void completeMultiUploadAsync(final CompleteMultiUploadRequest request, CosXmlResultListener listener) {
        run(request, listener, new Step() {
            @Override
            public CosXmlResult call() throws CosXmlClientException, CosXmlServiceException {
                // The part list goes out as a JSON object of part number to eTag, unlike the COS
                // SDK, which sends an XML CompleteMultipartUpload body.
                byte[] body = new Gson().toJson(request.partNumberToETag).getBytes(StandardCharsets.UTF_8);
                send("POST", "/cos/complete?uploadId=" + encode(request.uploadId), body);
                return new CosXmlResult();
            }
        });
    }

    private interface Step {
        CosXmlResult call() throws CosXmlClientException, CosXmlServiceException;
    }

    private void run(final CosXmlRequest request, final CosXmlResultListener listener, final Step step) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CosXmlResult result;
                try {
                    result = step.call();
                } catch (CosXmlClientException e) {
                    listener.onFail(request, e, null);
                    return;
                } catch (CosXmlServiceException e) {
                    listener.onFail(request, null, e);
                    return;
                }
                listener.onSuccess(request, result);
            }
        }).start();
    }

    private JsonObject send(String method, String pathAndQuery, byte[] body) throws CosXmlClientException, CosXmlServiceException {
        QCloudLifecycleCredentials credentials;
        try {
            credentials = credentialProvider.getCredentials();
        } catch (QCloudClientException e) {
            throw new CosXmlClientException(CosXmlClientException.CREDENTIALS_ERROR, "no credentials", e);
        }
        int status;
        String text;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + pathAndQuery).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("x-cos-secret-id", credentials.getSecretId());
            connection.setRequestProperty("x-cos-security-token", credentials.getToken());
            if (body != null) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
            }
            text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new CosXmlClientException(CosXmlClientException.NETWORK_ERROR, "cannot reach " + serverUrl, e);
        }
        if (status != 200) {
            throw new CosXmlServiceException(status, text);
        }
        return new Gson().fromJson(text, JsonObject.class);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e); // every JVM has UTF-8
        }
    }
}
