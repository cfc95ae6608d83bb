package com.pelbelor.DrivingMeter.data.network.base;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * 可序列化的 okhttp Cookie，用于持久化保存
 */
public class SerializableOkHttpCookies implements Serializable {
    private transient Cookie cookies;

    public SerializableOkHttpCookies(Cookie cookies) {
        this.cookies = cookies;
    }

    public Cookie getCookies() {
        return cookies;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookies.name());
        out.writeObject(cookies.value());
        out.writeLong(cookies.persistent() ? cookies.expiresAt() : -1);
        out.writeObject(cookies.domain());
        out.writeObject(cookies.path());
        out.writeBoolean(cookies.secure());
        out.writeBoolean(cookies.httpOnly());
        out.writeBoolean(cookies.hostOnly());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        Cookie.Builder builder = new Cookie.Builder().name((String) in.readObject()).value((String) in.readObject());
        long expiresAt = in.readLong();
        if (expiresAt != -1) {
            builder.expiresAt(expiresAt);
        }
        String domain = (String) in.readObject();
        builder.path((String) in.readObject());
        if (in.readBoolean()) builder.secure();
        if (in.readBoolean()) builder.httpOnly();
        if (in.readBoolean()) builder.hostOnlyDomain(domain); else builder.domain(domain);
        cookies = builder.build();
    }
}
