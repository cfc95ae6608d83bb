package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.DrivingMeter.data.entity.NoticeRecord;
import com.pelbelor.drivingmeter.R;

import app.toast.DateUtils;

import java.util.List;

/**
 * Binds NoticeRecord items; every item in the list must be a NoticeRecord or the cast in convert
 * throws.
 */
public class NoticeAdapter extends BaseQuickAdapter {

    public NoticeAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        NoticeRecord record = (NoticeRecord) item;
        TextView titleTxv = holder.getView(R.id.txt_title);
        TextView dateTxv = holder.getView(R.id.txt_date);
        TextView contentTxv = holder.getView(R.id.txt_content);

        // Only a non-null creation time is formatted into the date view.
        if (record.notice.created != null) {
            dateTxv.setText(DateUtils.formatRelative(record.notice.created));
        }
        titleTxv.setText(record.notice.title);
        contentTxv.setText(record.notice.getDescribe());

        // 未读通知在标题左侧显示小圆点
        if (!record.read) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.role_status_no_pass);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
            // first; here they make a 5dp square.
            drawable.setBounds(0, 0, ConvertUtils.dp2px(5), ConvertUtils.dp2px(5));
            titleTxv.setCompoundDrawables(drawable, null, null, null);
            titleTxv.setCompoundDrawablePadding(ConvertUtils.dp2px(5));
        } else {
            // Rows are recycled, so a read record must clear a dot left behind by an earlier
            // unread one.
            titleTxv.setCompoundDrawables(null, null, null, null);
        }
    }
}
