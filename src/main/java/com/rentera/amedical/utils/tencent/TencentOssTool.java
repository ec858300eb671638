/*
 * Uploads a local file to Tencent COS as a one-part multipart upload and returns the object key
 * right away, before any network work ends. Each start call builds its own credential provider,
 * service and callbacks from Constants.tencentOSS; the async chain then runs init, uploads the
 * whole file as one part, and completes with the collected ETag. Success of the complete step and
 * failures reach the caller's listener. The shared index field gives each call its part number.
 */
package com.rentera.amedical.utils.tencent;

import android.app.Activity;

import com.rentera.amedical.bean.TencentCredentials;
import com.rentera.amedical.bean.TencentOSS;
import com.rentera.amedical.utils.Constants;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.CompleteMultiUploadRequest;
import com.tencent.cos.xml.model.object.InitMultipartUploadRequest;
import com.tencent.cos.xml.model.object.InitMultipartUploadResult;
import com.tencent.cos.xml.model.object.UploadPartRequest;
import com.tencent.cos.xml.model.object.UploadPartResult;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TencentOssTool {


    public TencentOssTool() {
    }

    /**
     * Video upload: the key is /project/<reportId>/<UUID without dashes>.mp4, so each call writes
     * a new object under the selected report.
     */
    public String start(final Activity activity, String filePath, final CosXmlResultListener listener) {
        String id = UUID.randomUUID().toString().replace("-", "");
        String cosPath = "/project/" + Constants.selectReportCreate.reportId + "/" + id + ".mp4"; //对象在存储桶中的位置标识符，即称对象键
        return start(activity, cosPath, filePath, listener);
    }

    /**
     * Same as start, but names the object with a .jpeg suffix.
     */
    public String startImage(final Activity activity, String filePath, final CosXmlResultListener listener) {
        String id = UUID.randomUUID().toString().replace("-", "");
        String cosPath = "/project/" + Constants.selectReportCreate.reportId + "/" + id + ".jpeg"; //对象在存储桶中的位置标识符，即称对象键
        return start(activity, cosPath, filePath, listener);
    }

    public int index;//多分部标示

    /**
     * Returns cosPath as soon as the init request is queued, or an empty string when the OSS
     * settings or their credentials are missing; the caller learns the outcome only through
     * listener.
     */
    public String start(final Activity activity, final String cosPath, final String srcPath, final CosXmlResultListener listener) {
        // This runs before the checks below, so a call that returns an empty string still advances
        // index. This upload keeps its own part number, whatever later calls do to index.
        final int partNumber = ++index;
        // Credentials are read on every call, so updated values in Constants take effect on the
        // next upload.
        TencentOSS tencentOSS = Constants.tencentOSS;
        if (tencentOSS == null) {
            return "";
        }
        TencentCredentials credentials = tencentOSS.credentials;
        if (credentials == null) {
            return "";
        }
        String region = "ap-guangzhou"; //存储桶所在地域简称，例如广州地区是 ap-guangzhou
        final String bucket = "tijian-0000000000"; //存储桶，格式：BucketName-APPID


        //初始化方法一，自定义实现QCloudCredentialProvider接口
        QCloudCredentialProvider credentialProvider = new MySessionCredentialProvider(
                credentials.tmpSecretId,
                credentials.tmpSecretKey,
                credentials.sessionToken,
                tencentOSS.startTime, //密钥有效开始时间，单位为秒
                tencentOSS.expiredTime //密钥有效截至时间，单位为秒
        );
        // A refresh failure is only printed; the service is still built and the requests are still
        // sent.
        try {
            credentialProvider.refresh();
        } catch (QCloudClientException e) {
            e.printStackTrace();
        }


        // A new service is created for every upload and bound to this activity as its context.
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true) //使用https请求,不设置默认http请求
                .builder();
        //初始化 CosXmlService
        final CosXmlService cosXmlService = new CosXmlService(activity, serviceConfig, credentialProvider);


        //初始化 TransferConfig
        TransferConfig transferConfig = new TransferConfig.Builder()
                .build();

        //初始化 TransferManager，对于不同的 Region 的桶，需要不同的 CosXmlService 实例
        final TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);


        // Step one asks COS for an upload id for this key; the remaining steps run inside its
        // success callback.
        InitMultipartUploadRequest request = new InitMultipartUploadRequest(bucket, cosPath);
        // Collects part ETags for the complete request; here it holds only the entry for
        // partNumber.
        final Map<Integer, String> eTags = new HashMap<>();

        cosXmlService.initMultipartUploadAsync(request, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, final CosXmlResult cosXmlResult) {
                InitMultipartUploadResult initMultipartUploadResult = (InitMultipartUploadResult) cosXmlResult;
                // The upload id ties the part and complete requests to this init.
                final String uploadId = initMultipartUploadResult.initMultipartUpload.uploadId; //得到返回的 uploadId


                /***
                 * 进行对象分块上传请求UploadPart接口
                 */
                File partFile = new File(srcPath);
                // The whole file is one part, from offset 0 to the file length; part numbers must
                // lie in 1-10000, and partNumber is 1 for the first call.
                UploadPartRequest uploadPartRequest = new UploadPartRequest(
                        bucket,
                        cosPath,
                        partNumber,  //分块范围从1-10000
                        srcPath,
                        0,  //分块偏移从0开始,
                        partFile.length(),
                        uploadId
                );

//将UploadPartRequest发到云服务器进行上传分块
                uploadPartRequest.setProgressListener(new CosXmlProgressListener() {
                    @Override
                    public void onProgress(long progress, long max) {
                        // Progress is only printed, not passed on to the caller.
                        System.out.println("hello upload:" + progress + "," + max);
                    }
                });
                cosXmlService.uploadPartAsync(uploadPartRequest, new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        // COS needs each part's ETag, keyed by part number, to assemble the object
                        // at completion.
                        String eTag = ((UploadPartResult) result).eTag;
                        eTags.put(partNumber, eTag);
                        CompleteMultiUploadRequest completeMultiUploadRequest =
                                new CompleteMultiUploadRequest(bucket, cosPath, uploadId, eTags);
                        // The complete step reports its result to the caller's listener.
                        cosXmlService.completeMultiUploadAsync(completeMultiUploadRequest, listener);
                    }

                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                        // A part failure is logged and reported to the caller's listener.
                        if (clientException != null) {
                            clientException.printStackTrace();
                        } else {
                            serviceException.printStackTrace();
                        }
                        listener.onFail(request, clientException, serviceException);
                    }
                });
            }

            // Init failure goes to the listener if one was given; no part is uploaded.
            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                if (listener != null) {
                    listener.onFail(request, clientException, serviceException);
                }
            }
        });
        // The key is returned even though the upload is still in progress.
        return cosPath;
    }

}
