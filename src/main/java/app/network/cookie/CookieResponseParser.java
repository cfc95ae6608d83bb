/*
 * Converts a Retrofit response with a raw body into a ResponseModel by parsing either the success
 * body or the error body as one JSON object. Both branches stamp the model with the HTTP status
 * and a time in Unix seconds, which comes from the server's xdp-time header when present.
 */
package app.network.cookie;

import com.blankj.utilcode.util.LogUtils;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;

import java.io.IOException;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import app.toast.DateUtils;

/**
 * 将Retrofit2返回的Response统一处理为ResponseModel
 * 成功的Response取出“data数据”、“total总数”，连同code和时间构造ResponseModel
 * 错误的Response取出"msg"作为errorMessage构造ResponseModel
 */
public class CookieResponseParser {

    /**
     * Only status exactly 200 takes the success branch; any other status, including other 2xx
     * codes, is handled as an error.
     */
    public static ResponseModel parseResponse(Response<ResponseBody> response) throws IOException, JSONException {
        long time = DateUtils.toUnixSeconds(new Date());
        // A present header overrides the device clock; a non-numeric value makes parseLong throw
        // NumberFormatException, which propagates to the caller.
        if (response.raw() != null && response.raw().headers() != null && response.raw().headers().get("xdp-time") != null) {
            time = Long.parseLong(response.raw().headers().get("xdp-time"));
        }
        if (response.raw().code() == 200) {
            // string() consumes the body, so it can be read only once here; a body that is not a
            // JSON object throws JSONException.
            JSONObject jsonObject = new JSONObject(response.body().string());
            LogUtils.e(response.raw().request().url(), jsonObject.toString());
            ResponseModel responseModel = new ResponseModel();
            responseModel.setSuccess(true);
            responseModel.setDataSource(jsonObject);
            // data is stored by its runtime type; a string, number or null data sets neither field
            // but remains reachable through the data source.
            if (jsonObject.has("data")) {
                Object data = jsonObject.get("data");
                if (data instanceof JSONArray) {
                    responseModel.setDataArray(jsonObject.getJSONArray("data"));
                } else if (data instanceof JSONObject) {
                    responseModel.setDataJson(jsonObject.getJSONObject("data"));
                }
            }
            if (jsonObject.has("total")) {
                // getInt throws JSONException when total is present but not numeric.
                responseModel.setTotal(jsonObject.getInt("total"));
            }
            responseModel.setTime(time);
            responseModel.setCode(response.raw().code());
            return responseModel;
        } else {
            LogUtils.e(response);
            JSONObject jsonObject = new JSONObject(response.errorBody().string());
            LogUtils.e(jsonObject.toString());
            ResponseModel responseModel = new ResponseModel();
            responseModel.setSuccess(false);
            responseModel.setCode(response.raw().code());
            responseModel.setTime(time);
            // msg is optional; without it no error message is set on the model.
            if (jsonObject.has("msg")) {
                responseModel.setErrorMessage(jsonObject.getString("msg"));
            }
            return responseModel;
        }
    }
}
