/*
 * Binds HotDynamicBean.DataBean posts from the public dataList into recy_hotitem_dongtai_cssj
 * rows. Each row shows the author's profile, the text, the counters and one media view chosen by
 * imageType. Taps leave the adapter in three ways: activity starts (details, video, chat), the two
 * listener interfaces set from outside, and a beckoning-gift POST. When that POST succeeds, every
 * post by the same author is marked as beckoned and the list is redrawn. Click handlers keep the
 * position from bind time and read dataList again when tapped. A "refresh" payload sets the like
 * and comment counters and the like icon again.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.activity.DynamicDetailsActivityCSSJ;
import com.torteren.secondmoveliveproject.activity.VideoActivity;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.HotDynamicBean;
import com.torteren.secondmoveliveproject.utils.ImageLoader;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表
 */
final public class HotDynamicAdapter extends RecyclerView.Adapter{
    /**
     * Filled by the caller. getItemCount and every bind read it directly, so the caller must
     * notify the adapter after changing it.
     */
    public List<HotDynamicBean.DataBean> dataList = new ArrayList<>();
    Context context;
    /**
     * Called with no null check on avatar and like taps, so it must be set before those taps can
     * happen.
     */
    public OnItemClickListener itemListener;
    /**
     * Optional. onCircleClick skips the call when this is null.
     */
    public OnCircleClickListener circleListener;

    public HotDynamicAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recy_hotitem_dongtai_cssj, parent, false);
        return new DynamicViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id, so an id follows the slot, not the post in it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type. RecyclerView therefore only reuses a holder for
        // the same position, and a new holder is inflated for every other position.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        DynamicViewHolder holder = (DynamicViewHolder) viewHolder;

        // Read once for the media branch below; every media case except an empty list depends on
        // it.
        int imagesize = dataList.get(position).getImageList().size();

        ImageLoader.loadAvatar(dataList.get(position).getPic() , holder.headImage);
        // Shown up front; only the unknown-sex branch clears its drawable.
        holder.sex_image.setVisibility(View.VISIBLE);
        HotDynamicBean.DataBean itemObj =dataList.get(position);
        holder.releaseTimeText.setText(itemObj.getFabuTime());
        // isReal 0 hides the real-name badge, and any other value shows it.
        if (itemObj.isReal == 0) {
            holder.realNameLayout.setVisibility(View.GONE);
            //g没有实名认证
        }else {
            holder.realNameLayout.setVisibility(View.VISIBLE);
        }

        // Sex 1 and 2 set the icon, label and background drawable. Any other value only clears the
        // icon and leaves the label and background as they were.
        if (dataList.get(position).getSex() == 1){
            holder.sex_image.setImageResource(R.drawable.man_white_icon_cssj);
            holder.sexText.setText("男");
            holder.sexBackgroundLayout.setBackgroundDrawable(context.getDrawable(R.drawable.shape_real_name));
        }
        else if (dataList.get(position).getSex() == 2){
            holder.sex_image.setImageResource(R.drawable.girl_white_icon_cssj);
            holder.sexText.setText("女");
            holder.sexBackgroundLayout.setBackgroundDrawable(context.getDrawable(R.drawable.shape_real_name_girl));
        }
        else {
            holder.sex_image.setImageDrawable(null);
        }

        // Fills age, tizhong, shengao and zhiyename into one line. With age 25 the line starts
        // with "25岁", and each field prints as "null" when it is missing.
        holder.tv_address.setText(String.format("%s岁 %s %s %s", dataList.get(position).age, dataList.get(position).tizhong,
                dataList.get(position).shengao, dataList.get(position).zhiyename));

        holder.nicknameText.setText(dataList.get(position).getNick());

        holder.creationTimeText.setText(dataList.get(position).getFabuTime() + "");
        holder.messageText.setText(dataList.get(position).getMessage() + "");
        holder.likeCountText.setText(dataList.get(position).getGivenum() + "");
        holder.tv_pinglunNum.setText(dataList.get(position).getCommentnum() + "");

        // A null or empty toushi hides the frame; otherwise it is loaded as a decoration over the
        // avatar.
        if (dataList.get(position).getToushi()==null
            || dataList.get(position).getToushi().equals("")){
            holder.iv_headFram.setVisibility(View.GONE);
        }
        else {
            holder.iv_headFram.setVisibility(View.VISIBLE);
            ImageLoader2.loadDecoration(context, dataList.get(position).getToushi() + "", holder.iv_headFram);
        }

        Log.e("===getMedal==",dataList.get(position).getMedal() + "===");
        // The medal is trimmed first, so a value of only spaces also hides the badge.
        if (dataList.get(position).getMedal() == null || dataList.get(position).getMedal().trim().equals("")) {
            holder.iv_GuiZU_image.setVisibility(View.GONE);
        } else {
            holder.iv_GuiZU_image.setVisibility(View.VISIBLE);
            ImageLoader2.loadDecoration(context, dataList.get(position).getMedal() + "", holder.iv_GuiZU_image);
        }

        if (dataList.get(position).getIsVip() +"" == "0") {
            //g没开通vip
        }

        // Only dzstate 1 counts as liked; every other value shows the unliked icon.
        if (dataList.get(position).getDzstate() != 1){
            holder.likeIcon.setImageResource(R.drawable.ic_circle_no_like);
        }
        else {
            holder.likeIcon.setImageResource(R.drawable.ic_circle_like);
        }

        // The location text shows only when a city is present.
        if (TextUtils.isEmpty(dataList.get(position).getCity())) {
            holder.locationText.setVisibility(View.GONE);
        } else {
            holder.locationText.setVisibility(View.VISIBLE);
        }

        // The city circle layout hides only when both city and lon are empty, so a post with only
        // lon still shows it.
        if (TextUtils.isEmpty(dataList.get(position).getCity()) && TextUtils.isEmpty(dataList.get(position).getLon())) {
            holder.cityCircleLayout.setVisibility(View.GONE);
        } else {
            holder.cityCircleLayout.setVisibility(View.VISIBLE);
        }

        // A beckoned author (isBeckoning 1) shows the chat entry in place of the heart button.
        if (dataList.get(position).getIsBeckoning() == 1) {
            holder.rlHeart.setVisibility(View.GONE);
            holder.tvChat.setVisibility(View.VISIBLE);
        } else {
            holder.rlHeart.setVisibility(View.VISIBLE);
            holder.tvChat.setVisibility(View.GONE);
        }

        // The circle click goes through onCircleClick, which reads dataList at tap time.
        holder.llCircle.setOnClickListener(v -> {
            onCircleClick(position, v);
        });

        /** 点击召唤礼物 */
        holder. rlHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-zero code or a network error shows a toast, and a JSON parse failure is
                // only printed. The author is read at the tap, as the list may change before the
                // answer comes.
                int userid = dataList.get(position).getUserid();
                // Posts the author's userid as a string parameter to the beckoning-gift endpoint.
                EasyHttp.post(BaseNetWorkAllApi.APP_beckoningGift)
                        .params("userid",userid+"")//召唤礼物
                        .execute(new SimpleCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                                ToastUtil.toastShortMessage(e.getMessage());
                            }

                            @Override
                            public void onSuccess(String t) {
                                try {
                                    JSONObject json = new JSONObject(t);
                                    int code = json.optInt("code");
                                    if (code == 0) {

                                        JSONObject data = json.optJSONObject("data");
                                        // Read but not used further here.
                                        String svgaaddress = data.optString("svgaaddress");

                                        // The button swap is made directly on this holder
                                        // right away; the rebind below shows the same.
                                        holder.rlHeart.setVisibility(View.GONE);
                                        holder.tvChat.setVisibility(View.VISIBLE);

                                        // Every post by the same author is marked, so all of that
                                        // author's rows swap the heart for the chat entry after
                                        // the full redraw.
                                        for (int i = 0; i < dataList.size(); i++) {
                                            int itemUserId = dataList.get(i).getUserid();
                                            if (userid == itemUserId) {
                                                dataList.get(i).setIsBeckoning(1);
                                            }
                                        }
                                        notifyDataSetChanged();

                                    } else {
                                        String msg = json.optString("msg");
                                        ToastUtil.toastShortMessage(msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            }
        });

        // Opens chat with the author's tengxuncode turned into a string and the nick, read from
        // dataList at tap time.
        holder.tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatActivity.startChat(context, dataList.get(position).getTengxuncode()+"", dataList.get(position).getNick());
            }
        });


        //g头像点击
        holder.headImage.setOnClickListener(v ->itemListener.onAvatarClick(position));

        // All media views are hidden first so that only the branch below decides which one
        // shows.
        holder.imageRecycler.setVisibility(View.GONE);
        holder.dynamicImage.setVisibility(View.GONE);
        holder.llVoice.setVisibility(View.GONE);
        holder.rlVideo.setVisibility(View.GONE);

        //g动态图片处理
            if (imagesize == 0) {
                // With no images, no media view shows and the nickname is set black.
                holder.imageRecycler.setVisibility(View.GONE);
                holder.dynamicImage.setVisibility(View.GONE);
                holder.nicknameText.setTextColor(context.getResources().getColor(R.color.black));
            }else if (dataList.get(position).imageType == 1) {
                // A single picture goes into dynamicImage. Two or more pictures go into a 4-column
                // grid.
                if (imagesize == 1) {
                    holder.dynamicImage.setVisibility(View.VISIBLE);
                    holder.imageRecycler.setVisibility(View.GONE);
                    ImageLoader.loadImage(dataList.get(position).getImageList().get(0), holder.dynamicImage,"");
                } else {
                    holder.dynamicImage.setVisibility(View.GONE);
                    holder.imageRecycler.setVisibility(View.VISIBLE);
                    // A new layout manager and a new inner adapter are built on every bind of this
                    // row.
                    holder.imageRecycler.setLayoutManager(new GridLayoutManager(context, 4));
                    int screenWidth = ScreenUtils.getScreenWidth();
                    int dp40 = SizeUtils.dp2px(40.0F);
                    // Four square cells share the width minus 40dp. For example, screenWidth 1080
                    // and dp40 120 give (1080 - 120) / 4 = 240 px per cell.
                    int imageSize = (screenWidth - dp40) / 4;
                    // The inner adapter is built from this post's image list. Each cell is sized
                    // to imageSize and loads the URL at its own position in that list.
                    BaseRecyclerAdapter imageAdapter = new BaseRecyclerAdapter(context, dataList.get(position).getImageList()) {
                        @Override
                        public void onBind(BaseViewHolder holder, int imagePosition) {
                            ImageFilterView imageView = (ImageFilterView) holder.getView(R.id.circle_image);
                            // The cell's layout params are cast to RelativeLayout.LayoutParams, so
                            // the parent of circle_image in image_look_show_item must give that
                            // type, or the cast throws.
                            ViewGroup.LayoutParams para = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            para.height = imageSize;
                            para.width = imageSize;
                            imageView.setLayoutParams(para);
                            ImageLoader2.loadImage(HotDynamicAdapter.this.context, dataList.get(position).getImageList().get(imagePosition), imageView);
                            // The cell click handler is empty, so tapping a grid picture does
                            // nothing.
                            holder.getView(R.id.circle_image).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });

                        }

                        @Override
                        public int getLayoutId(int position) {
                            return R.layout.image_look_show_item;
                        }
                    };
                    holder.imageRecycler.setAdapter(imageAdapter);
                }
            }else if (dataList.get(position).imageType == 3) {
                // Type 3 is voice. Only the duration shows, as seconds plus "s": 12 gives "12s".
                holder.llVoice.setVisibility(View.VISIBLE);
                holder.tvVoiceTime.setText(dataList.get(position).seconds+ "s");

            }else if (dataList.get(position).imageType == 2) {
                // Type 2 is video. The first list entry is the video URL. A snapshot query is
                // appended to it for a default cover, and a non-empty videoCover replaces that.
                holder.rlVideo.setVisibility(View.VISIBLE);
                String videoCover = dataList.get(position).getImageList().get(0) + "?x-oss-process=video/snapshot,t_1,f_jpg,m_fast";
                if (!TextUtils.isEmpty(dataList.get(position).videoCover)){
                    videoCover = dataList.get(position).videoCover;
                }
                ImageLoader.loadImage(videoCover, holder.ivVideoCover,"");
            }

        // Opens chat with the itemObj captured at bind time, not with a fresh read of dataList.
        holder.accostText.setOnClickListener(
                (view) ->{
                    openChat(itemObj, view);
                }
        );

        //g打开动态详情
        holder.messageText.setOnClickListener(
                (View view) ->{
                    toDyTimeDetail(position);
                }
        );

        holder.itemView.setOnClickListener(
                (View view)->{
                    this.toDyTimeDetail(position);
                }
        );

        //g播放视频
        holder.rlVideo.setOnClickListener(
                (View view)->{
                    this.openVideo(position, view);
                }
        );

        // The like is left to itemListener. The adapter changes neither the count nor the icon
        // here.
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onLikeClick(position);
            }
        });




    }

    /**
     * 点赞
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads){

        // The payload version of the bind, used when the adapter is notified with a payload.
        DynamicViewHolder viewHolder = (DynamicViewHolder)holder;

        // The default super call runs the full two-argument bind, so the whole row is bound even
        // when a payload is present.
        super.onBindViewHolder(holder, position, payloads);

        // With "refresh" the like count, comment count and like icon are set again from dataList,
        // using the same dzstate rule as the full bind.
        if (payloads.contains("refresh")) {
            viewHolder.likeCountText.setText(dataList.get(position).getGivenum() + "");
            viewHolder.tv_pinglunNum.setText(dataList.get(position).getCommentnum() + "");
            if (dataList.get(position).getDzstate() != 1){
                viewHolder.likeIcon.setImageResource(R.drawable.ic_circle_no_like);
            }
            else {
                viewHolder.likeIcon.setImageResource(R.drawable.ic_circle_like);
            }
        }

    }

    /**
     * 动态详情
     */
    private void toDyTimeDetail(int position) {
        // Only type 1 posts open details. Taps on any other type do nothing. The extras carry the
        // id as a string plus the medal, the toushi and the beckoning flag.
        if (dataList.get(position).type == 1) {
            context.startActivity(new Intent(context, DynamicDetailsActivityCSSJ.class)
                    .putExtra("dongtaiId", dataList.get(position).getId()+"")
                    .putExtra("guizu", dataList.get(position).getMedal())
                    .putExtra("toushi", dataList.get(position).getToushi())
                    .putExtra("isBreaking", dataList.get(position).getIsBeckoning()));
        }
    }

    /**
     * 视频
     */
    private void openVideo(int position, View view) {
        // Sends the first image-list entry as video_url; an empty list would throw here.
        context.startActivity(new Intent(context, VideoActivity.class)
                .putExtra("video_url",dataList.get(position).getImageList().get(0)));
    }

    /**
     * 文字聊天
     */
    private void openChat(HotDynamicBean.DataBean bean, View view) {
        ChatActivity.startChat(context, bean.getTengxuncode()+"", bean.getNick());
    }

    //g交友圈点击
    private void onCircleClick(int position, View v) {
        // The current post at this position is handed over, not a copy.
        if (circleListener != null) {
            circleListener.onCircleClick(dataList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the views of one post row, all looked up once in the constructor by id.
     */
    final public class DynamicViewHolder extends RecyclerView.ViewHolder {
        private TextView tvOnlineStatus;
        LinearLayout sexBackgroundLayout;
        LinearLayout realNameLayout;
        TextView accostText;
        ImageView iv_headFram;
        ImageView iv_GuiZU_image;
        ImageView ivVip;
        LinearLayout likeLayout;
        ImageView likeIcon;
        TextView tv_pinglunNum;
        TextView likeCountText;
        TextView releaseTimeText;
        private LinearLayout commentLayout;
        private LinearLayout threadLayout;
        ImageFilterView headImage;
        TextView nicknameText;
        TextView messageText;
        RecyclerView imageRecycler;
        ImageFilterView dynamicImage;
        private TextView tv;
        TextView tvChat;
        final RelativeLayout rlHeart;
        private final ImageView ivHeartGif;
        ImageView sex_image;
        TextView sexText,creationTimeText;
        private TextView tvType;
        private ImageView recommendIcon;
        private LinearLayout recommendLayout;
        LinearLayout llCircle;
        TextView circleNameText;
        LinearLayout cityCircleLayout;
        TextView locationText;
        LinearLayout llVoice;
        TextView tvVoiceTime;
        RelativeLayout rlVideo;
        ImageFilterView ivVideoCover; //视频封面
        TextView tv_address;

        public DynamicViewHolder(View itemView) {
            super(itemView);
            tvOnlineStatus = itemView.findViewById(R.id.tvOnlineStatus);
            sexBackgroundLayout = itemView.findViewById(R.id.linear_sex_background);
            realNameLayout = itemView.findViewById(R.id.iv_shiming_RZ);
            accostText = itemView.findViewById(R.id.text_accost);
            iv_headFram = itemView.findViewById(R.id.iv_headFram);
            iv_GuiZU_image = itemView.findViewById(R.id.iv_GuiZU_image);
            ivVip = itemView.findViewById(R.id.ivVip);
            likeLayout = itemView.findViewById(R.id.ll_dianZan);//点赞布局
            likeIcon = itemView.findViewById(R.id.iv_isDianZan);//点赞
            tv_pinglunNum = itemView.findViewById(R.id.tv_pinglunNum);//评论人数
            likeCountText = itemView.findViewById(R.id.tv_dianZan);//点赞人数
            releaseTimeText = itemView.findViewById(R.id.text_release_time);
            commentLayout = itemView.findViewById(R.id.ll_pinglun);
            threadLayout = itemView.findViewById(R.id.linyout_hread);
            headImage = itemView.findViewById(R.id.image_heard);//头像
            nicknameText = itemView.findViewById(R.id.nickname);
            messageText = itemView.findViewById(R.id.message_item);
            imageRecycler = itemView.findViewById(R.id.recyc_image_view);
            dynamicImage = itemView.findViewById(R.id.iv_dynamic);
            tv = itemView.findViewById(R.id.tv);
            tvChat = itemView.findViewById(R.id.tvChat);
            rlHeart = itemView.findViewById(R.id.rlHeart);
            ivHeartGif = itemView.findViewById(R.id.ivHeartGif);
            sex_image = itemView.findViewById(R.id.sex_image);
            sexText = itemView.findViewById(R.id.sex_text);
            creationTimeText = itemView.findViewById(R.id.creationtime);
            tvType = itemView.findViewById(R.id.tv_recommend);
            recommendIcon = itemView.findViewById(R.id.iv_reommend);
            recommendLayout = itemView.findViewById(R.id.ll_recommend);
            llCircle = itemView.findViewById(R.id.ll_circle);//圈子布局
            circleNameText = itemView.findViewById(R.id.tv_circle_name);//圈子名字
            cityCircleLayout = itemView.findViewById(R.id.ll_city_circle);//城市圈子布局
            locationText = itemView.findViewById(R.id.tv_loc);//城市位置
            llVoice = itemView.findViewById(R.id.ll_voice);
            tvVoiceTime = itemView.findViewById(R.id.tv_voice_time);
            rlVideo = itemView.findViewById(R.id.rl_video);
            ivVideoCover = itemView.findViewById(R.id.iv_video_cover);
            tv_address = itemView.findViewById(R.id.tv_address);
        }
    }
    /**
     * Receives the tapped post when its circle area is clicked.
     */
    public interface OnCircleClickListener {
        void onCircleClick(HotDynamicBean.DataBean item);
    }
    /**
     * Gets the bind-time position for like and avatar taps; the receiver looks the post up in
     * dataList itself.
     */
    public interface OnItemClickListener {
        void onLikeClick(int position);//点赞
        void onAvatarClick(int position);
    }
}
