/*
 * Compresses and decompresses whole byte arrays in the zlib format, running a 4 KB buffer through
 * a Deflater or Inflater until the stream is finished. Each call builds its own engine and ends it
 * before returning, so no state is shared between calls.
 */
package com.android.thinkive.framework.utils;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * zlib 压缩与解压（RFC 1950 格式，带 zlib 头和 Adler-32 校验）
 */
public final class ZLibUtil {

    private ZLibUtil() {
    }

    public static byte[] compress(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        // finish() must come before the loop; without it finished() never turns true and the loop
        // would not end.
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(data.length, 64));
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        // end() frees the native memory the Deflater holds.
        deflater.end();
        return out.toByteArray();
    }

    public static byte[] decompress(byte[] data) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(data.length * 2, 64));
        byte[] buffer = new byte[4096];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                // A zero-byte inflate that still wants input or a dictionary means the data is
                // truncated; without this check the loop would spin forever.
                if (count == 0 && !inflater.finished() && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new DataFormatException("zlib 数据不完整");
                }
                out.write(buffer, 0, count);
            }
        } finally {
            // end() runs in finally, so native memory is freed even when an exception leaves the
            // loop.
            inflater.end();
        }
        return out.toByteArray();
    }
}
