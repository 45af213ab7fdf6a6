// Stand-in for xUtils' StringBody (com.lidroid.xutils): hands on to httpmime's StringBody, text in UTF-8.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

public class StringBody extends org.apache.http.entity.mime.content.StringBody {
    public StringBody(String text) throws UnsupportedEncodingException {
        super(text, StandardCharsets.UTF_8);
    }
}
