/*
 * Decodes a packed route response in place when HostConstant.ISENCRYPT is set. The bytes go
 * through a native library call, and the result is gunzipped into rawData, with text set to utf-8.
 * rawData is left unchanged when the flag is off, when rawData is null, when the native result is
 * null or shorter than the input minus 32 bytes, or when gzip reading fails.
 */
package com.didi.hawiinav.outer.json;

import com.didi.hawiinav.http.lsleskeiskm;
import com.didi.map.constant.HostConstant;
import com.didi.navi.outer.json.ResponseData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public class RouteResponseDecoder extends ResponseData {

    public static void inflateResponse(ResponseData response) {
        if(HostConstant.ISENCRYPT) {
            if (response.rawData == null) {
                return;
            }
            // 经原生库处理后的数据为gzip格式
            byte[] uncompressBytes = lsleskeiskm.skciopqnmqwpdmc(response.rawData);
            // For example, a 1000-byte input needs at least 968 bytes back for the result to be
            // used.
            if (uncompressBytes == null || uncompressBytes.length < (response.rawData.length - 32))
                return;
            try {
                ByteArrayOutputStream unpackedData = new ByteArrayOutputStream ();
                ByteArrayInputStream bin = new ByteArrayInputStream(uncompressBytes);
                GZIPInputStream gzip = new GZIPInputStream(bin);
                byte[] buf = new byte[1024];
                int num;
                // read returns -1 at the end of the stream, which ends the loop. rawData is
                // replaced only after the whole stream has been read, so a failure partway leaves
                // it intact.
                while ((num = gzip.read(buf, 0, buf.length)) > 0) {
                    unpackedData.write(buf, 0, num);
                }
                gzip.close();
                bin.close();
                unpackedData.close();
                response.rawData = unpackedData.toByteArray();
                response.text = "utf-8";
            } catch (Exception e) {
            }
        }
    }
}
