/*
 * Shows a team's charge templates in a pull-to-refresh list, fetched 15 at a time from the team
 * charging service. initData reads the team JSON from the intent, builds the adapter over the
 * shared chargeModes list and starts the first request. A refresh replaces the list, while
 * load-more appends and uses the current list size as the offset. Event-bus events from other
 * pages patch the same list in place, and updateListView then syncs the empty view and adapter.
 * When AllianceStatus.enabled is set, the top bar offers adding a mileage or time template behind
 * a confirmation dialog, and a tap opens the editor; otherwise a tap opens a read-only rule page.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.event.AllianceChargingEvent;
import com.pelbelor.DrivingMeter.data.network.AllianceChargingService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;

import app.network.cookie.CookieResponseParser;
import app.util.AppUtils2;
import app.network.ServiceFactory;
import app.ui.adapter.ChargeModeAdapter;
import app.ui.dialog.CommonDialog;
import app.alliance.callback.AllianceModeSelectListener;
import app.alliance.callback.AllianceStatus;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：团队计费模板
 * <p>
 */
public class AllianceTemplatesActivity extends BaseActivity {

    /**
     * Parsed from the intent JSON in initData; its _id keys every charge-mode request.
     */
    public Alliance alliance;
    /**
     * Raw team JSON kept so it can be forwarded unchanged to the template editor.
     */
    public String allianceJson;
    public ChargeModeAdapter adapter;
    /**
     * Single list backing the adapter: requests clear or append to it, events edit it in place,
     * and its size is the next load-more offset.
     */
    public ArrayList<ChargeMode> chargeModes = new ArrayList<>();
    // Shared across instances so the header keeps showing the last refresh time
    public static long lastRefreshTime;

    @BindView(R.id.refreshView)
    public XRefreshView refreshView;
    @BindView(R.id.emptyView)
    public TextView emptyView;
    @BindView(R.id.rv)
    public RecyclerView rv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alliance_templates;
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void initViews() {
        // Needed so onAllianceChargingChange receives template add, edit and delete events while
        // this page is open.
        setEventBusEnabled(true);
        if (AllianceStatus.enabled) {
            setupTopBar("团队计费模板", false, true, getString(R.string.templates_button_add), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> defaultOptionStrings = new ArrayList<>();
                    defaultOptionStrings.add(getString(R.string.templates_type_mileage));
                    defaultOptionStrings.add(getString(R.string.templates_type_time));
                    // The sheet lists mileage first and time second, so index 0 maps to "mileage"
                    // and index 1 to "time" below.
                    AppUtils2.showOptionsDialog(context, true, true, null, defaultOptionStrings, new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(QMUIBottomSheet dialog, View view, int index, String s) {
                            if (index == 0) {
                                showConfirmDialog(AllianceTemplatesActivity.this, "mileage");
                            } else if (index == 1) {
                                showConfirmDialog(AllianceTemplatesActivity.this, "time");
                            }
                            // The sheet is dismissed for any index, including ones that open no
                            // dialog.
                            dialog.dismiss();
                        }
                    });
                }
            });
        } else {
            setTopBar("团队计费模板", false, true);
        }
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        // Reads the static timestamp so a new instance's header shows when the previous one last
        // refreshed.
        refreshView.restoreLastRefreshTime(lastRefreshTime);
        refreshView.setMoveHeadWhenDisablePullRefresh(true);
        // Auto refresh is off, so initData issues the first load itself.
        refreshView.setAutoRefresh(false);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isSilence) {
                // A refresh restarts at offset 0; the response handler clears the list before
                // adding rows.
                requestChargeModes(false, 0, 15);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The offset is the number of rows already held, e.g. after one full page of 15
                // the next call asks for skip 15, limit 15.
                int skip = (chargeModes.size() > 0) ? chargeModes.size() : 0;
                requestChargeModes(true, skip, 15);
            }
        });
        setupRefreshHeader(refreshView);
    }

    @Override
    public void initData() {
        String allianceJson = getIntent().getStringExtra("alliance");
        // Without the team extra the page closes and the adapter is never created.
        if (TextUtils.isEmpty(allianceJson)) {
            finish();
            return;
        }
        this.allianceJson = allianceJson;
        alliance = GsonUtils.fromJson(allianceJson, Alliance.class);
        adapter = new ChargeModeAdapter(R.layout.item_template, chargeModes);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChargeMode chargingMode = null;
                // With alliances enabled, the editor gets the template JSON under "data" plus the
                // team JSON; otherwise the rule page gets it under "CHARGE_MODE" with editing
                // hidden.
                if (AllianceStatus.enabled) {
                    chargingMode = chargeModes.get(position);
                    String d = new Gson().toJson(chargingMode);
                    Bundle data = new Bundle();
                    data.putString("data", d);
                    data.putString("alliance", allianceJson);
                    AppUtils2.startPage(context, AppUtils2.ALLIANCE_EDIT_TEMPLATES, data);
                } else {
                    chargingMode = chargeModes.get(position);
                    String d = new Gson().toJson(chargingMode);
                    Bundle data = new Bundle();
                    data.putBoolean("hiddenEdit", true);
                    data.putString("CHARGE_MODE", d);
                    AppUtils2.startPage(context, AppUtils2.RULE, data);
                }
            }
        });
        rv.setAdapter(adapter);
        // Initial load of the first page of 15.
        requestChargeModes(false, 0, 15);
    }

    public final void updateListView() {
        // The empty hint tracks the list size, so it appears after a delete removes the last
        // template.
        if (chargeModes.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // The same list instance is handed back, so the adapter redraws from the shared list.
        adapter.setNewData(chargeModes);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllianceChargingChange(AllianceChargingEvent event) {
        // Edits and deletes are matched by template id; if no row matches, the method returns
        // without touching the list or the view.
        if (event.delete || event.edit) {
            int index = -1;
            for (int i = 0; i < chargeModes.size(); i++) {
                if (chargeModes.get(i).getId().equals(event.charging.getId())) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                return;
            }
            if (event.delete) {
                chargeModes.remove(index);
            } else if (event.edit) {
                chargeModes.set(index, event.charging);
            }
        } else {
            // A newly created template is placed first; both branches leave it at index 0.
            if (chargeModes.size() == 0) {
                chargeModes.add(event.charging);
            } else {
                chargeModes.add(0, event.charging);
            }
        }
        updateListView();
    }

    /**
     * Fetches one page for this team. isLoadMore decides whether a successful result replaces or
     * extends the list, and which pull indicator is stopped afterwards.
     */
    public final void requestChargeModes(final boolean isLoadMore, int skip, int limit) {
        AllianceChargingService service = ServiceFactory.create(AllianceChargingService.class);
        Call<ResponseBody> call = service.all(alliance._id, skip, limit);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseModel model = CookieResponseParser.parseResponse(response);
                    if (model.isSuccess()) {
                        if (!isLoadMore) {
                            // The list is cleared only after a successful refresh, so a failed
                            // refresh keeps the rows already shown.
                            chargeModes.removeAll(chargeModes);
                        }
                        // The response's data array is turned back into a JSON string and parsed
                        // as a list of ChargeMode.
                        List<ChargeMode> allianceChargingModes = GsonUtils.fromJson(
                                model.getDataArray().toString(), new TypeToken<List<ChargeMode>>() {
                                }.getType());
                        chargeModes.addAll(allianceChargingModes);
                        updateListView();
                        if (isLoadMore) {
                            refreshView.stopLoadMore();
                        } else {
                            refreshView.stopRefresh();
                            // Stores the header time in the static field so later instances can
                            // restore it.
                            lastRefreshTime = refreshView.getLastRefreshTime();
                        }
                    } else {
                        // On a server-side error the message is shown, the indicator is stopped
                        // and the current rows stay as they are.
                        showToast(model.getErrorMessage());
                        if (isLoadMore) {
                            refreshView.stopLoadMore();
                        } else {
                            refreshView.stopRefresh();
                            lastRefreshTime = refreshView.getLastRefreshTime();
                        }
                        updateListView();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    onFailure(call, e);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Shared failure path for transport errors and parse errors.
                showToast(getString(R.string.network_error));
                if (isLoadMore) {
                    refreshView.stopLoadMore();
                } else {
                    refreshView.stopRefresh();
                    lastRefreshTime = refreshView.getLastRefreshTime();
                }
                updateListView();
            }
        });
    }

    /**
     * Builds a dialog that cannot be cancelled, whose only button carries an
     * AllianceModeSelectListener holding the chosen template type ("mileage" or "time").
     */
    public static void showConfirmDialog(AllianceTemplatesActivity activity, String selectedTab) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity.context);
        builder.title = "请诚信经营";
        builder.contentLeftAligned = true;
        String content = "诚信定价，生意才还能长久。\n";
        content += "代驾计价助手作为里程统计及费用估算工具，收费模式由您自行设置决定或与客户共同协商决定。\n";
        content += "请合理行使自己的定价权。良好的行业生态，需要您与广大司机同行的共同维护。";
        builder.message = content;
        builder.positiveText = "我已知晓";
        builder.positiveListener = new AllianceModeSelectListener(activity, selectedTab);
        builder.cancelable = false;
        builder.build();
    }
}
