/*
 * Stand-in servers (test/run support, not part of the app): S2, the "SOA" JSON socket
 * (COMMON_URL_SOA as TK_SOCKET, TRADE_URL_SOA as T_TRADE). Handshake as the app's states expect:
 * the client sends its certificate and 32 random digits Rc encrypted with the server certificate's
 * key; the server answers its own certificate and 32 random digits Rs encrypted with the client
 * certificate's key; the client proves the AES key K = flag + MD5(Rc + Rs + "1111")[1..31) by
 * sending AES(K, Rs), and the server answers AES(K, Rc). Then 62-byte "TK"/"TF" request packets
 * with JSON bodies (msgType 0 plain, 1 AES, 2 zlib, 3 zlib of AES, 4 AES of zlib) are answered in
 * the same encoding with the JSON that Functions computes; "TH" heartbeats are echoed.
 */
package com.caldalor.gcs.stubservers;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;

final class SoaServer extends SocketServer {

    private final StubServers hub;
    private final String addressName;
    private final byte[] serverCer;
    private final PrivateKey serverKey;

    SoaServer(String name, int port, String addressName, StubServers hub) throws Exception {
        super(name, port);
        this.hub = hub;
        this.addressName = addressName;
        this.serverCer = Files.readAllBytes(new File(hub.dataDir, "server.cer").toPath());
        this.serverKey = readPrivateKey(new File(hub.dataDir, "server_private.pem"));
    }

    static PrivateKey readPrivateKey(File pem) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (String line : Files.readAllLines(pem.toPath(), Wire.UTF8)) {
            if (!line.startsWith("--")) {
                sb.append(line.trim());
            }
        }
        byte[] der = Base64.getDecoder().decode(sb.toString());
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    @Override
    void serve(Socket socket) throws Exception {
        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();
        String clientRandom = null;
        String serverRandom = null;
        PublicKey clientKey = null;
        byte[] aesKey = null;
        while (true) {
            String tag = new String(Wire.readFully(in, 2), Wire.UTF8);
            if (tag.equals("TH")) {
                int type = Wire.readIntLE(in);
                int second = Wire.readIntLE(in);
                if (type == 0x62) {
                    QuoteServer.write(out, Wire.concat("TH".getBytes(), Wire.intLE(0x62), Wire.intLE(4), Wire.intLE(0)));
                    continue;
                }
                int dataLen = Wire.readIntLE(in);
                byte[] body = dataLen > 0 ? Wire.readFully(in, dataLen) : new byte[0];
                if (type == 4) {
                    // certificate: RSA(server key)(clientCer ‖ Rc)
                    int origLen = second;
                    byte[] plain = Wire.rsa(Cipher.DECRYPT_MODE, serverKey, body);
                    byte[] cer = new byte[origLen - 32];
                    System.arraycopy(plain, 0, cer, 0, cer.length);
                    clientRandom = new String(plain, origLen - 32, 32, Wire.UTF8);
                    clientKey = CertificateFactory.getInstance("X.509")
                            .generateCertificate(new ByteArrayInputStream(cer)).getPublicKey();
                    serverRandom = QuoteServer.randomDigits(32);
                    byte[] answer = Wire.concat(serverCer, serverRandom.getBytes(Wire.UTF8));
                    byte[] enc = Wire.rsa(Cipher.ENCRYPT_MODE, clientKey, answer);
                    QuoteServer.write(out, Wire.concat("TH".getBytes(), Wire.intLE(5), Wire.intLE(answer.length),
                            Wire.intLE(enc.length), enc));
                } else if (type == 6) {
                    // random-number negotiation: AES(K, Rs) → AES(K, Rc)
                    if (clientRandom == null) {
                        return;
                    }
                    String digest = Wire.md5Hex(clientRandom + serverRandom + "1111");
                    for (String flag : new String[]{"TK", "TF"}) {
                        byte[] key = (flag + digest.substring(1, digest.length() - 1)).getBytes(Wire.UTF8);
                        try {
                            String got = new String(Wire.aes(Cipher.DECRYPT_MODE, body, key), Wire.UTF8).trim();
                            if (got.equals(serverRandom)) {
                                aesKey = key;
                                break;
                            }
                        } catch (Exception e) {
                            // not this flag
                        }
                    }
                    if (aesKey == null) {
                        return;
                    }
                    byte[] enc = Wire.aes(Cipher.ENCRYPT_MODE, clientRandom.getBytes(Wire.UTF8), aesKey);
                    QuoteServer.write(out, Wire.concat("TH".getBytes(), Wire.intLE(7), Wire.intLE(32),
                            Wire.intLE(enc.length), enc));
                } else {
                    // heartbeat
                    QuoteServer.write(out, Wire.concat("TH".getBytes(), new byte[12]));
                }
            } else {
                byte[] header = Wire.readFully(in, 60);
                ByteBuffer h = Wire.le(header);
                byte msgType = h.get(4);
                int dataLen = h.getInt(5);
                int funcNo = h.getInt(15);
                int flowNo = h.getInt(35);
                byte[] body = Wire.readFully(in, dataLen);
                JSONObject reply;
                try {
                    if (aesKey == null && msgType != 0 && msgType != 2) {
                        throw new IllegalStateException("no key negotiated");
                    }
                    JSONObject request = new JSONObject(new String(decode(msgType, body, aesKey), Wire.GBK).trim());
                    Map<String, String> params = new HashMap<String, String>();
                    for (Iterator<String> it = request.keys(); it.hasNext(); ) {
                        String k = it.next();
                        params.put(k, request.optString(k));
                    }
                    reply = hub.functions.call(String.valueOf(funcNo), params, addressName);
                } catch (Exception e) {
                    reply = Functions.error(-1, "bad request: " + e.getMessage());
                }
                byte[] json = reply.toString().getBytes(Wire.GBK);
                byte[] data = encode(msgType, json, aesKey);
                int code = reply.optInt("error_no", 0);
                ByteBuffer r = Wire.le(62);
                r.put(tag.getBytes(Wire.UTF8));
                r.put(header, 0, 4);
                r.put(msgType);
                r.putInt(data.length);
                r.putInt(json.length);
                r.put(header, 13, 2);
                r.putInt(funcNo);
                r.put(header, 19, 16);
                r.putInt(flowNo);
                r.putInt(code);
                r.put((byte) 1);
                r.put(new byte[16]);
                QuoteServer.write(out, Wire.concat(r.array(), data));
            }
        }
    }

    static byte[] decode(int msgType, byte[] body, byte[] key) throws Exception {
        switch (msgType) {
            case 1:
                return Wire.aes(Cipher.DECRYPT_MODE, body, key);
            case 2:
                return Wire.unzip(body);
            case 3:
                return Wire.aes(Cipher.DECRYPT_MODE, Wire.unzip(body), key);
            case 4:
                return Wire.unzip(Wire.aes(Cipher.DECRYPT_MODE, body, key));
            default:
                return body;
        }
    }

    static byte[] encode(int msgType, byte[] json, byte[] key) throws Exception {
        switch (msgType) {
            case 1:
                return Wire.aes(Cipher.ENCRYPT_MODE, json, key);
            case 2:
                return Wire.zip(json);
            case 3:
                return Wire.zip(Wire.aes(Cipher.ENCRYPT_MODE, json, key));
            case 4:
                return Wire.aes(Cipher.ENCRYPT_MODE, Wire.zip(json), key);
            default:
                return json;
        }
    }
}
