/*
 * Shows one notice passed in as JSON under the "notice" extra, rendering its HTML content and an
 * optional alliance name, then reports the notice as read. Links in the content go through
 * urlClickListener. It either opens an in-app page described by the link's query string or passes
 * the link to a page that takes a URL. RichText state for this activity is cleared in onDestroy.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelbelor.DrivingMeter.data.entity.Notice;
import com.pelbelor.DrivingMeter.data.entity.NoticeRecord;
import com.pelbelor.DrivingMeter.data.network.NoticeService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.drivingmeter.R;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.Callback;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

import app.network.ServiceFactory;
import app.util.AppUtils2;
import app.toast.AppLog;
import app.toast.DateUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 公告详情
 */
public class NoticeInfoActivity extends BaseActivity {

    @BindView(R.id.topbar)
    public QMUITopBarLayout mTopBar;
    @BindView(R.id.txt_title)
    public TextView txt_title;
    @BindView(R.id.txt_alliance)
    public TextView txt_alliance;
    @BindView(R.id.txt_date)
    public TextView txt_date;
    @BindView(R.id.txt_content)
    public TextView txt_content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_info;
    }

    @Override
    public boolean needsLogin(){
        return true;
    }

    @Override
    public void initViews() {
        setTopBar("", false, true);
    }

    @Override
    public void initData() {
        String noticeJson = getIntent().getStringExtra("notice");
        // Without the extra, nothing is shown and no read call is made.
        if (noticeJson == null) {
            return;
        }
        NoticeRecord noticeRecord = GsonUtils.fromJson(noticeJson, NoticeRecord.class);
        Notice notice = noticeRecord.notice;

        txt_title.setText(notice.title);
        txt_date.setText(DateUtils.formatRelative(notice.created));
        // The content is rendered as HTML, where plain newlines would collapse, so each one
        // becomes a <br/> tag.
        notice.content = notice.content.replaceAll("\n", "<br/>");
        RichText.from(notice.content)
                .done(new Callback() {
                    @Override
                    public void done(boolean imageLoadSuccess) {

                    }
                }).urlClick(urlClickListener).into(txt_content);
        // The alliance line is made visible only when the notice has an alliance with a non-empty
        // name.
        if (notice.alliance != null
                && !TextUtils.isEmpty(notice.alliance.name)) {
            txt_alliance.setText(notice.alliance.name);
            txt_alliance.setVisibility(View.VISIBLE);
        }

        // Reports the notice as read by its record id. The response and any failure are ignored,
        // so the screen never waits on it.
        ServiceFactory.create(NoticeService.class).read(noticeRecord._id).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {}
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases what RichText keeps for this activity, after the base class has run its own
        // teardown.
        RichText.clear(this);
    }

    /**
     * Handles each link tapped in the rendered content and returns true to report the tap as
     * handled.
     */
    public OnUrlClickListener urlClickListener = new OnUrlClickListener() {
        @Override
        public boolean urlClicked(String url) {
            Uri uri = Uri.parse(url);
            if (url != null && uri != null) {
                // A link whose path is /activity asks for an in-app page. For example,
                // /activity?page=5&id=abc opens page 5 with a bundle holding id=abc.
                if (uri.getPath() != null && uri.getPath().equals("/activity")) {
                    try {
                        String[] queryArr = uri.getQuery().split("&");
                        if (queryArr.length > 0) {
                            Bundle bundle = new Bundle();
                            int page = 0;
                            for (int i = 0; i < queryArr.length; i++) {
                                // Pairs without a value, such as id or id=, are skipped. For
                                // a=b=c, only b is kept as the value.
                                String[] keyValue = queryArr[i].split("=");
                                if (keyValue.length > 1) {
                                    String key = keyValue[0];
                                    String value = keyValue[1];
                                    if (key.equals("page")) {
                                        // A missing query or a non-numeric page value throws into
                                        // the catch below, and then nothing opens.
                                        page = Integer.parseInt(value);
                                    } else {
                                        bundle.putString(key, value);
                                    }
                                }
                            }
                            // page stays 0 unless the link names one, and 0 means no page is
                            // opened.
                            if (page != 0) {
                                AppUtils2.startPage(context,
                                        page,
                                        bundle);
                            }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    Bundle bundle = ServiceFactory.bundleOf("url", url);
                    // page 23 receives the clicked link as "url"
                    AppUtils2.startPage(context,
                            23,
                            bundle);
                }
            }
            // Each tapped link is logged, whichever branch ran.
            AppLog.log(uri);
            return true;
        }
    };

}
