/*
 * A set of small helpers. create asks ApiClient's shared API object to build a service for the
 * given interface. getText, newBuilder, appendAll, concat, bundleOf and loadImage do the other
 * real work. Most other methods are aliases that pass the same arguments straight to one of these;
 * appendToText also writes the result into a TextView.
 */
package app.network;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.pelbelor.DrivingMeter.data.entity.NetFile;

import app.core.ApiClient;

/**
 * 常用小工具：创建接口服务、取输入框文字、拼接字符串、构建Bundle、加载图片
 */
public class ServiceFactory {

    /**
     * Returns a new instance on each call; the class has no instance state.
     */
    public static ServiceFactory application() {
        return new ServiceFactory();
    }

    public static <T> T create(Class<T> cls) {
        return ApiClient.getInstance().getApiService().create(cls);
    }

    public static <T> T createService(Class<T> cls) { return create(cls); }

    public static <T> T getService(Class<T> cls) { return create(cls); }

    public static <T> T get(Class<T> cls) { return create(cls); }

    public static <T> T newService(Class<T> cls) { return create(cls); }

    public static String getText(TextView tv) {
        return tv.getText().toString();
    }

    public static String textOf(TextView tv) { return getText(tv); }

    public static StringBuilder newBuilder(String... parts) {
        StringBuilder sb = new StringBuilder();
        // A null part is appended as the text "null".
        for (String s : parts) sb.append(s);
        return sb;
    }

    public static StringBuilder newStringBuilder(String s) { return newBuilder(s); }

    public static StringBuilder startBuilder(String s) { return newBuilder(s); }

    public static StringBuilder concatBuilder(String s1, String s2) { return newBuilder(s1, s2); }

    public static StringBuilder newBuilderAppending(String s1, String s2) { return newBuilder(s1, s2); }

    public static String appendAll(StringBuilder sb, Object value, String suffix) {
        // This changes the builder that is passed in, so reusing it keeps adding text. Example:
        // "Total: " with 12 and "km" gives "Total: 12km".
        return sb.append(value).append(suffix).toString();
    }

    public static String appendAndToString(StringBuilder sb, Object value, String suffix) { return appendAll(sb, value, suffix); }

    public static String appendToString(StringBuilder sb, Object value, String suffix) { return appendAll(sb, value, suffix); }

    public static void appendToText(StringBuilder sb, Object value, String suffix, TextView tv) {
        tv.setText(appendAll(sb, value, suffix));
    }

    public static void appendAndSetText(StringBuilder sb, Object value, String suffix, TextView tv) { appendToText(sb, value, suffix, tv); }

    public static void appendValue(StringBuilder sb, Object value, String suffix, TextView tv) { appendToText(sb, value, suffix, tv); }

    public static String concat(String... parts) {
        return TextUtils.join("", parts);
    }

    public static String formatNotice(String s1, String s2, String s3, String s4) { return concat(s1, s2, s3, s4); }

    public static Bundle bundleOf(String key, Object value) {
        Bundle bundle = new Bundle();
        // An Integer is stored as an int. Any other value is cast to String, so another type
        // throws ClassCastException, and null is stored as a null string.
        if (value instanceof Integer) bundle.putInt(key, (Integer) value);
        else bundle.putString(key, (String) value);
        return bundle;
    }

    public static Bundle createBundle(String key, Object value) { return bundleOf(key, value); }

    public static RequestBuilder<Drawable> loadImage(NetFile file, RequestManager manager, int res) {
        // The same resource is used for the placeholder and the error image.
        return manager.load(file.getUrl()).placeholder(res).error(res);
    }

    public static RequestBuilder<Drawable> load(NetFile file, RequestManager manager, int res) { return loadImage(file, manager, res); }

}
