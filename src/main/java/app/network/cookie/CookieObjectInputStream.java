/*
 * Reads serialized objects and, whenever the stream's class descriptor names
 * SerializableOkHttpCookies, replaces it with the descriptor of that class as loaded in this
 * runtime.
 */
package app.network.cookie;

import com.pelbelor.DrivingMeter.data.network.base.SerializableOkHttpCookies;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class CookieObjectInputStream extends ObjectInputStream {
    public CookieObjectInputStream(CookieStorage cookieStorage, InputStream in) throws IOException {
        super(in);
    }

    @Override
    public ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
        ObjectStreamClass resultClassDescriptor = super.readClassDescriptor();
        if (SerializableOkHttpCookies.class.getName().equals(resultClassDescriptor.getName())) {
            // lookup yields the local class's descriptor, so the stream's recorded
            // serialVersionUID is no longer compared against a different local one.
            resultClassDescriptor = ObjectStreamClass.lookup(SerializableOkHttpCookies.class);
        }
        return resultClassDescriptor;
    }
}
