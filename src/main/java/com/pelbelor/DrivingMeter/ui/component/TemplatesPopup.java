/*
 * Bottom sheet, capped at 70% of screen height, that lists charge modes and passes the tapped one
 * to a listener. onCreate builds the adapter and then loads the constructor's list through
 * refreshTemplates. That method appends ChargeModeStore's modes, removes duplicates and hands the
 * result to the adapter. After each refresh, the templates field refers to the adapter's list, so
 * click positions index straight into it.
 */
package com.pelbelor.DrivingMeter.ui.component;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.drivingmeter.R;

import app.util.ChargeModeStore;
import app.ui.adapter.ChargeModeTitleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 计费模板
 */
public class TemplatesPopup extends BottomPopupView {
    public VerticalRecyclerView recyclerView;
    public ArrayList<ChargeMode> templates;
    public ChargeModeTitleAdapter adapter;
    public List<ChargeMode> initialTemplates;
    public SelectTemplateListener listener;

    public TemplatesPopup(Context context, List<ChargeMode> templates) {
        super(context);
        this.initialTemplates = templates;
    }

    /**
     * Needs the adapter created in onCreate. Example: given [A, B] with [B, C] stored, the result
     * is [A, B, C]. contains compares with equals, so the first equal entry wins. A null argument
     * contributes nothing.
     */
    public void refreshTemplates(List<ChargeMode> chargeModes) {
        templates = null;
        templates = new ArrayList<>();
        if (chargeModes != null) {
            for (int i = 0; i < chargeModes.size(); i++) {
                templates.add(chargeModes.get(i));
            }
        }
        List<ChargeMode> chargeModes2 = ChargeModeStore.getChargeModes();
        for (int i = 0; i < chargeModes2.size(); i++) {
            templates.add(chargeModes2.get(i));
        }
        // 去重，保留首次出现的顺序
        ArrayList<ChargeMode> result = new ArrayList<ChargeMode>();
        for (ChargeMode str : templates) {
            if (!result.contains(str)) {
                result.add(str);
            }
        }
        templates = result;
        adapter.setNewData(templates);
    }


    @Override
    public int getMaxHeight() {
        // Example: a 2000 px screen caps the list at 1400 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        templates = new ArrayList<>();
        adapter = new ChargeModeTitleAdapter(R.layout.item_template_popup, templates);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no listener set, a tap neither reports a choice nor dismisses the popup.
                if (listener != null) {
                    listener.onTemplateSelected(templates.get(position));
                    dismiss();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        refreshTemplates(initialTemplates);
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onShow() {
        super.onShow();
    }

    public void setSelectTemplateListener(SelectTemplateListener listener) {
        this.listener = listener;
    }

    public interface SelectTemplateListener {
        void onTemplateSelected(ChargeMode chargeMode);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_templates;
    }

    /**
     * Returning true reports the back press as handled.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }
}
