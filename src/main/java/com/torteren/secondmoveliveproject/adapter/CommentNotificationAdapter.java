/*
 * Binds comment notifications into list rows through the base list adapter, one CommentListDTO per
 * row. Each row shows the commenter's avatar, nick, comment text and time, plus a picture taken
 * from the picUrls string given to the constructor. That string is the same for every row. Tapping
 * a row opens the details screen for the row's dynamicid.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.DynamicDetailsActivity;
import com.torteren.secondmoveliveproject.bean.DynamicNotification;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;

import java.util.List;

public final class CommentNotificationAdapter extends BaseListAdapter {

    Context mContext;
    /**
     * Comma-separated picture URLs shared by every row; only the first entry is ever shown.
     */
    private String picUrls;

    public CommentNotificationAdapter(List<DynamicNotification.DataDTO.CommentListDTO> list, String picUrls, Context context) {
        super(list);
        mContext = context;
        this.picUrls = picUrls;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_notification_recycler_layout;
    }

    @Override
    public void bindData(ViewHolder holder, Object item, int position) {

        // The list given to the constructor must hold only CommentListDTO items, or this cast
        // throws.
        final DynamicNotification.DataDTO.CommentListDTO dto = (DynamicNotification.DataDTO.CommentListDTO) item;

        RoundedImageView ivIcon = (RoundedImageView) holder.getView(R.id.ivIcon);
        RoundedImageView ivPic = (RoundedImageView) holder.getView(R.id.ivPic);
        TextView tvNickName = (TextView) holder.getView(R.id.tvNickName);
        TextView tvTime = (TextView) holder.getView(R.id.tvTime);

        ImageLoader2.loadImage(mContext, dto.getPic(), ivIcon);
        tvNickName.setText(dto.getNick());

        TextView tvContent = (TextView) holder.getView(R.id.tvContent);
        tvContent.setText(dto.getNeirong());

        tvTime.setText(dto.getCreatetime());
        // An empty or null picUrls skips the load. Otherwise the first entry is used:
        // "a.jpg,b.jpg" loads a.jpg.
        if (!TextUtils.isEmpty(picUrls)) {
            String[] split = picUrls.split(",");
            ImageLoader2.loadImage(mContext, split[0], ivPic);

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is sent as a String extra, made by appending "" to getDynamicid().
                mContext.startActivity(new Intent(mContext,DynamicDetailsActivity.class).putExtra("dongtaiId", dto.getDynamicid() + ""));
            }
        });
    }
}
