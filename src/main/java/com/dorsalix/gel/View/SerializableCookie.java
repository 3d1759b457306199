/*
 * Makes an OkHttp Cookie Java-serializable by writing its fields one by one in writeObject and
 * rebuilding a new Cookie from them in readObject. Both fields are transient, so default
 * serialization skips them. The constructor fills persistedCookie for writing, readObject fills
 * cookie, and getCookie returns whichever one is set.
 */
package com.dorsalix.gel.View;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableCookie implements Serializable {

    private transient final Cookie persistedCookie;
    private transient Cookie cookie;

    public SerializableCookie(Cookie cookie) {
        this.persistedCookie = cookie;
    }

    /**
     * Reads the values in exactly the order writeObject writes them: name, value, expiry, domain
     * and path, then four booleans. Changing either order breaks data that was already serialized.
     */
    private void readObject(ObjectInputStream in)throws IOException, ClassNotFoundException{
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // the persistent flag is read but not applied to the builder
        in.readBoolean();

        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value)
                .expiresAt(expiresAt);
        // Host-only cookies are rebuilt with hostOnlyDomain so they still match only the exact
        // host; domain() would also let them match subdomains.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;

        cookie = builder.build();

    }
    
    private void writeObject(ObjectOutputStream out) throws IOException{
        out.writeObject(persistedCookie.name());
        out.writeObject(persistedCookie.value());
        out.writeLong(persistedCookie.expiresAt());
        out.writeObject(persistedCookie.domain());
        out.writeObject(persistedCookie.path());
        out.writeBoolean(persistedCookie.secure());
        out.writeBoolean(persistedCookie.httpOnly());
        out.writeBoolean(persistedCookie.hostOnly());
        out.writeBoolean(persistedCookie.persistent());
    }

    /**
     * On a deserialized instance, persistedCookie is null because transient fields are not
     * restored, so the rebuilt cookie is returned. On a freshly constructed instance, cookie is
     * null and the original is returned.
     */
    public Cookie getCookie(){
        Cookie bestCookie = persistedCookie;
        if (cookie != null){
            bestCookie = cookie;
        }
        return bestCookie;
    }
}
