package com.rentera.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request to the stand-in backend (BackendServer): the query and form-urlencoded fields, or the
 * text and file parts of a multipart/form-data body as OkHttp writes it for Retrofit's @PartMap.
 */
class Request {
    private static final Pattern NAME = Pattern.compile("(?<![\\w-])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** A file part: the file name the client gave and the bytes. */
    static class Part {
        String filename;
        byte[] bytes;
    }

    final String method;
    final String path;
    final byte[] body;
    final Map<String, String> params = new HashMap<>();
    final Map<String, List<Part>> files = new HashMap<>();
    BackendServer.Account account;
    /** The msg of a successful answer; handlers may set their own. */
    String message = "操作成功";

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        body = exchange.getRequestBody().readAllBytes();
        parseUrlEncoded(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                parseMultipart(m.group(1));
            }
        }
    }

    private void parseUrlEncoded(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, headerEnd, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                return;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                Matcher filename = FILENAME.matcher(headers);
                if (filename.find()) {
                    Part part = new Part();
                    part.filename = filename.group(1);
                    part.bytes = content;
                    files.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(part);
                } else {
                    params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The field's value, or a refusal naming the missing field. */
    String need(String name) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty() || value.equals("null")) {
            throw new BackendServer.Refused("缺少参数：" + name);
        }
        return value.trim();
    }

    int needInt(String name) {
        try {
            return Integer.parseInt(need(name));
        } catch (NumberFormatException e) {
            throw new BackendServer.Refused("参数错误：" + name);
        }
    }

    boolean flag(String name) {
        return Boolean.parseBoolean(need(name));
    }

    String optional(String name) {
        String value = params.get(name);
        return value == null || value.equals("null") ? null : value.trim();
    }

    Part file(String name) {
        List<Part> list = files.get(name);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    Part needFile(String name) {
        Part part = file(name);
        if (part == null || part.bytes.length == 0) {
            throw new BackendServer.Refused("缺少文件：" + name);
        }
        return part;
    }
}
