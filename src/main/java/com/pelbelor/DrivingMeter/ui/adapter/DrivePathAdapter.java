/*
 * RecyclerView adapter that lists AMap driving steps as rows, each with a direction icon and
 * instruction text, framed by a start row and an arrival row. The constructor wraps the given
 * steps between two empty DriveStepV2 placeholders, so the row count is the step count plus two.
 * The first and last rows never read step data. Rows are inflated from item_bus_segment, and
 * ButterKnife binds their views in ViewHolder.
 */
package com.pelbelor.DrivingMeter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.route.DriveStepV2;
import com.pelbelor.drivingmeter.R;

import java.util.ArrayList;
import java.util.List;

public class DrivePathAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<DriveStepV2> steps = new ArrayList<>();

    /**
     * For a line of 3 steps, steps holds 5 entries: a placeholder, the 3 steps in order, then a
     * placeholder. An empty line still gives 2 rows, start and arrival.
     */
    public DrivePathAdapter(Context ctx, List<DriveStepV2> line) {
        context = ctx;
        steps.add(new DriveStepV2());
        steps.addAll(line);
        steps.add(new DriveStepV2());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // 给View对象实例化
        View view = LayoutInflater.from(context).inflate(R.layout.item_bus_segment, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 数据与视图的绑定
        ViewHolder drivePathHolder = (ViewHolder) holder;
        final DriveStepV2 step = (DriveStepV2) steps.get(position);

        // Position 0 is the start placeholder, and it is the only row with the split line hidden.
        if (position == 0) {
            drivePathHolder.driveDirIcon.setImageResource(R.mipmap.dir_start);
            drivePathHolder.driveLineName.setText("出发");
            drivePathHolder.splitLine.setVisibility(View.GONE);
        } else if (position == steps.size() - 1) {
            drivePathHolder.driveDirIcon.setImageResource(R.mipmap.dir_end);
            drivePathHolder.driveLineName.setText("到达终点");
            drivePathHolder.splitLine.setVisibility(View.VISIBLE);
        } else {
            // The straight-ahead icon dir3 is the default, used when the action is null, empty or
            // not one of the phrases below.
            int iconResId = R.mipmap.dir3;
            // Only real steps reach here, because both placeholders are handled above.
            String navi = step.getNavi().getAction();
            // The action must equal one of these exact Chinese phrases. Some pairs share an icon,
            // for example forward-left and keep-left, or back-left and left U-turn.
            if (navi != null && !navi.equals("")) {
                if ("左转".equals(navi)) {
                    iconResId = R.mipmap.dir2;
                } else if ("右转".equals(navi)) {
                    iconResId = R.mipmap.dir1;
                } else if ("向左前方行驶".equals(navi) || "靠左".equals(navi)) {
                    iconResId = R.mipmap.dir6;
                } else if ("向右前方行驶".equals(navi) || "靠右".equals(navi)) {
                    iconResId = R.mipmap.dir5;
                } else if ("向左后方行驶".equals(navi) || "左转调头".equals(navi)) {
                    iconResId = R.mipmap.dir7;
                } else if ("向右后方行驶".equals(navi)) {
                    iconResId = R.mipmap.dir8;
                } else if ("直行".equals(navi)) {
                    iconResId = R.mipmap.dir3;
                } else if ("减速行驶".equals(navi)) {
                    iconResId = R.mipmap.dir4;
                }
            }
            drivePathHolder.driveDirIcon.setImageResource(iconResId);
            drivePathHolder.driveLineName.setText(step.getInstruction());
            drivePathHolder.splitLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bus_line_name)
        public TextView driveLineName;
        @BindView(R.id.bus_dir_icon)
        public ImageView driveDirIcon;
        @BindView(R.id.bus_seg_split_line)
        public ImageView splitLine;

        public ViewHolder(@NonNull View view) {
            super(view);
            // ButterKnife.bind uses the generated DrivePathAdapter$ViewHolder_ViewBinding to fill
            // the three annotated fields from this row view.
            ButterKnife.bind(this, view);
        }
    }
}
