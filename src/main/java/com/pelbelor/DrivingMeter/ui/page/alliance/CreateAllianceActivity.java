/*
 * Shows a form that either creates a team or edits one passed as JSON in the "data" intent extra.
 * initViews picks the mode from that extra. initData then resets the labels, builds the province,
 * city and area name lists from the province.json asset, and prefills the form in edit mode.
 * submitAlliance builds a JSON body from the non-empty inputs and sends it to AllianceService
 * create when id is null, or put otherwise. On success it posts an AllianceEvent flagged create or
 * edit over EventBus and finishes. The alliance field is shared: non-null means edit mode, and the
 * edit callback updates it in place before posting it.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.NetFile;
import com.pelbelor.DrivingMeter.data.entity.Province;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.event.AllianceEvent;
import com.pelbelor.DrivingMeter.data.network.AllianceService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.component.SwitchView.SwitchView;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import app.network.ServiceFactory;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateAllianceActivity extends BaseActivity {
  @BindView(R.id.view_user_count)
  public QMUILinearLayout view_user_count;
  @BindView(R.id.view_adjust)
  public QMUILinearLayout view_adjust;
  @BindView(R.id.img_logo)
  public ImageView img_logo;
  @BindView(R.id.et_name)
  public EditText et_name;
  @BindView(R.id.et_content)
  public EditText et_content;
  @BindView(R.id.txt_user_count)
  public TextView txt_user_count;
  @BindView(R.id.txt_province)
  public TextView txt_province;
  @BindView(R.id.sv_adjust_screen)
  public SwitchView sv_adjust_screen;
  @BindView(R.id.sv_adjust_bl)
  public SwitchView sv_adjust_bl;
  public Alliance alliance;
  
  /**
   * A null or empty value shows the placeholder in the hint color; any real value is shown in
   * white.
   */
  public final void setProvinceText(String province) {
    if (TextUtils.isEmpty(province)) {
      txt_province.setText("请选择所属城市");
      final Resources res = getResources();
      txt_province.setTextColor(res.getColor(R.color.input_hint));
    } else {
      txt_province.setText(province);
      final Resources res = getResources();
      txt_province.setTextColor(res.getColor(R.color.white));
    }
  }
  
  /**
   * The tag mirrors the text only for a real value and is null for the placeholder. submitAlliance
   * reads the tag, not the text, so the placeholder is never sent as expectation_limit.
   */
  public final void setUserCountText(String str) {
    if (TextUtils.isEmpty(str)) {
      txt_user_count.setText("请选择预计团队人数");
      txt_user_count.setTag(null);
      final Resources res = getResources();
      txt_user_count.setTextColor(res.getColor(R.color.input_hint));
    } else {
      txt_user_count.setText(str);
      txt_user_count.setTag(str);
      final Resources res = getResources();
      txt_user_count.setTextColor(res.getColor(R.color.white));
    }
  }
  
  /**
   * The three lists run in parallel: cityNames.get(i) holds the city names of provinceList.get(i),
   * and areaNames.get(i).get(j) holds the areas of that province's city j.
   */
  public List<Province> provinceList = new ArrayList<>();
  public ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
  public ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();
  
  public String logoPath;
  public String province;
  public String city;
  public String area;
  
  @Override
  public void initViews() {
    // A missing or empty extra leaves alliance null, which selects create mode here and in
    // initData.
    final String data = getIntent().getStringExtra("data");
    if (!TextUtils.isEmpty(data)) {
      alliance = GsonUtils.fromJson(data, Alliance.class);
    }

    setTopBar(alliance != null ? "编辑团队" : "创建团队", false, true);
  }

  @Override
  public void initData() {
    // The placeholders are set first, so they show even if the asset cannot be loaded.
    setProvinceText(null);
    setUserCountText(null);

    StringBuilder sb = new StringBuilder();
    // A read failure is only logged, and sb keeps whatever was read. readLine drops the line
    // breaks, which does not change the JSON.
    try {
      AssetManager am = getAssets();
      InputStream is = am.open("province.json");
      try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
        String temp;
        while ((temp = br.readLine()) != null) {
          sb.append(temp);
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    
    String provinceStr = sb.toString();
    ArrayList<Province> p = new ArrayList<>();
    // If parsing fails partway, the provinces added so far are kept; an unparsable or empty string
    // leaves the lists empty.
    try {
      JSONArray provinceArray = new JSONArray(provinceStr);
      Gson parser = new Gson();
      for (int i = 0; i < provinceArray.length(); i++) {
        JSONObject jsonObject = provinceArray.optJSONObject(i);
        Province bean = parser.fromJson(jsonObject.toString(), Province.class);
        p.add(bean);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    provinceList = p;
    
    // Example: if province 0 has cities A and B with areas [a1, a2] and [b1], then cityNames gets
    // [A, B] and areaNames gets [[a1, a2], [b1]].
    for (int i = 0; i < p.size(); i++) {
      ArrayList<String> list1 = new ArrayList<>();
      ArrayList<ArrayList<String>> list1_1 = new ArrayList<>();
      for (int j = 0; j < p.get(i).getCityList().size(); j++) {
        String cityName = p.get(i).getCityList().get(j).getName();
        list1.add(cityName);
        ArrayList<String> list1_1_1 = new ArrayList<>();
        list1_1_1.addAll(p.get(i).getCityList().get(j).getArea());
        list1_1.add(list1_1_1);
      }
      cityNames.add(list1);
      areaNames.add(list1_1);
    }

    if (alliance != null) {
      if (alliance.logo != null) {
        Glide.with(context).load(alliance.logo.getUrl()).into(img_logo);
      }
      et_name.setText(alliance.name);
      // In edit mode the name is shown but cannot be changed, and it is grayed to show that.
      et_name.setEnabled(false);
      et_name.setTextColor(getResources().getColor(R.color.gray));
      
      et_content.setText(alliance.content);

      province = alliance.province;
      city = alliance.city;
      area = alliance.area;

      // Null parts become empty, and trim removes the outer spaces. For example, province "P" with
      // city and area null gives "P". If all three are null, the result is empty, so
      // setProvinceText shows the placeholder.
      setProvinceText(((province == null ? "" : province) + " " + (city == null ? "" : city) + " " + (area == null ? "" : area)).trim());

      // The mileage-adjust switches are hidden when editing, matching submitAlliance, which sends
      // them only when id is null.
      view_adjust.setVisibility(View.GONE);
    } else {
      view_adjust.setVisibility(View.VISIBLE);
    }
  }
  
  @Override
  public int getLayoutId() {
    return R.layout.activity_create_alliance;
  }

  @Override
  public boolean needsLogin() {
    return true;
  }
  
  public interface OnSelectCallback {
    void onLogoSelected(NetFile logo);
    void onCitySelected(String city);
  }
  
  public int maxImageSize = 512;
  
  /**
   * Forwards to setUserCountText, so the label text and tag are set together.
   */
  public static void showUserCount(CreateAllianceActivity activity, String userCount) {
    activity.setUserCountText(userCount);
  }
  
  /**
   * Each text field is added only when non-empty, so blank inputs are left out of the body instead
   * of being sent empty. The logo is serialized with Gson and stored as a JSON string inside a
   * string property.
   */
  public final void submitAlliance(final NetFile logo, final String name, final String content, final String province, final String city, final String area, final String id) {
    final JsonObject params = new JsonObject();
    if (logo != null) {
      params.addProperty("logo", GsonUtils.toJson(logo));
    }
    if (!TextUtils.isEmpty(name)) {
      params.addProperty("name", name);
    }
    if (!TextUtils.isEmpty(content)) {
      params.addProperty("content", content);
    }
    if (!TextUtils.isEmpty(province)) {
      params.addProperty("province", province);
    }
    if (!TextUtils.isEmpty(city)) {
      params.addProperty("city", city);
    }
    if (!TextUtils.isEmpty(area)) {
      params.addProperty("area", area);
    }
    
    // The switch states and the expected team size are sent only when creating; edits leave these
    // settings out.
    if (id == null) {
      params.addProperty("mileage_adjust_screen", sv_adjust_screen.checked);
      params.addProperty("mileage_adjust_bl", sv_adjust_bl.checked);
      if (txt_user_count.getTag() != null) {
        params.addProperty("expectation_limit", txt_user_count.getTag().toString());
      }
    }

    final String json = params.toString();
    final MediaType mediaType = MediaType.parse("application/json");
    final RequestBody requestBody = RequestBody.create(mediaType, json);
    
    if (id == null) {
      // add
      ServiceFactory.get(AllianceService.class).create(requestBody).enqueue(new Callback<ResponseBody>() {
        @Override
        public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
          // The loading indicator is dismissed first in every callback, so it closes whatever the
          // outcome.
          dismissLoading();

          try {
            // Parse exceptions are only logged, so in that case the screen stays open and no toast
            // is shown.
            final ResponseModel model = CookieResponseParser.parseResponse(response);
            if (model.isSuccess()) {
              // The event carries the alliance the server returned, not the values typed into the
              // form.
              final Alliance alliance = GsonUtils.fromJson(model.getDataJson().toString(), Alliance.class);
              AllianceEvent event = new AllianceEvent(alliance);
              event.create = true;
              EventBus.getDefault().post(event);
              finish();
            } else {
              showToast(model.getErrorMessage());
            }
          } catch (IOException e) {
            e.printStackTrace();
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        @Override
        public void onFailure(final Call<ResponseBody> call, final Throwable t) {
          dismissLoading();

          // On a network failure the form stays open with its inputs, so the user can submit
          // again.
          showToast(getString(R.string.network_error));
        }
      });
    } else {
      // edit
      ServiceFactory.get(AllianceService.class).put(id, requestBody).enqueue(new Callback<ResponseBody>() {
        @Override
        public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
          dismissLoading();

          try {
            final ResponseModel model = CookieResponseParser.parseResponse(response);
            if (model.isSuccess()) {
              // The local copy takes the submitted values, including null ones for blank fields.
              // The logo is replaced only when a new one was given. If alliance is null, no event
              // is posted but the screen still finishes.
              if (CreateAllianceActivity.this.alliance != null) {
                CreateAllianceActivity.this.alliance.name = name;
                CreateAllianceActivity.this.alliance.content = content;
                CreateAllianceActivity.this.alliance.province = province;
                CreateAllianceActivity.this.alliance.city = city;
                CreateAllianceActivity.this.alliance.area = area;
                if (logo != null) {
                  CreateAllianceActivity.this.alliance.logo = logo;
                }
                AllianceEvent event = new AllianceEvent(CreateAllianceActivity.this.alliance);
                event.edit = true;
                EventBus.getDefault().post(event);
              }
              finish();
            } else {
              showToast(model.getErrorMessage());
            }
          } catch (IOException e) {
            e.printStackTrace();
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        @Override
        public void onFailure(final Call<ResponseBody> call, final Throwable t) {
          dismissLoading();

          showToast(getString(R.string.network_error));
        }
      });
    }
  }
}
