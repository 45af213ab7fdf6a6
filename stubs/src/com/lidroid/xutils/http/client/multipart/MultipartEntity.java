// Stand-in for xUtils' MultipartEntity (com.lidroid.xutils): hands on to httpmime's MultipartEntity.
package com.lidroid.xutils.http.client.multipart;

public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {
}
