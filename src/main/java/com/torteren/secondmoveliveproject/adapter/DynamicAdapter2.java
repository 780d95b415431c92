/*
 * Binds a list of feed posts to cards in a RecyclerView: author avatar, frame and medal, sex icon,
 * a coloured tag, text, counters, and a grid of attached images. Data lives in the public
 * dataList, which callers fill and then refresh with a notify call. Each bind attaches click
 * handlers that capture the bound position and later read dataList at that index. The handlers
 * open the details, profile or chat screens, or forward like and more clicks to the caller's
 * OnDynamicClickListener. The heart button posts a request and, on success, updates every post by
 * the same author before redrawing the whole list.
 */
package com.torteren.secondmoveliveproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.activity.DynamicDetailsActivity;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.DyNamicListDataBean;
import com.torteren.secondmoveliveproject.utils.ImageLoader;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Never loads data itself; the owner of dataList decides when rows change and must notify the
 * adapter afterwards.
 */
public final class DynamicAdapter2 extends RecyclerView.Adapter {
    /**
     * Shared with callers and read directly by every bind and click handler, so any change to it
     * must be followed by a notify call before the next click uses a stale index.
     */
    public List<DyNamicListDataBean.DataBean> dataList = new ArrayList<>();
    /**
     * Must be assigned before a like or more click happens, because both handlers call it without
     * a null check.
     */
    public OnDynamicClickListener listener;
    Context context;

    /**
     * Reports only the adapter position; the receiver looks up dataList itself to find the post.
     */
    public interface OnDynamicClickListener {
        void onLikeClick(int position);

        void onMoreClick(int position);
    }

    /**
     * Caches every child view once per inflated card, so binding only sets values instead of
     * searching the layout again.
     */
    public final class DynamicViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_headFram;
        ImageView iv_GuiZU_image;
        RelativeLayout rl_moreOnclick;

        LinearLayout likeLayout;
        ImageView likeIcon;
        TextView likeCount;
        TextView shareCount,tv_pinglunNum;

        TextView nickname;

        TextView messageText;
        RecyclerView imageRecycler;
        ImageFilterView headImage;
        final TextView tvChat;
        final RelativeLayout rlHeart;
        final RelativeLayout chatLayout;
        final ImageView ivHeartGif;
        final LinearLayout shareLayout;

        private LinearLayout headLayout;
        private LinearLayout commentLayout;

        LinearLayout llCircle;
        TextView circleName;
        ImageView sex_image;
        TextView createTime;
        LinearLayout tagLayout;
        TextView tvType;
        ImageView tagIcon;

        /**
         * All ids come from recy_hotitem_dongtai; a view missing from that layout leaves its field
         * null and fails at bind time.
         */
        public DynamicViewHolder(View view) {
            super(view);
            iv_headFram = view.findViewById(R.id.iv_headFram);
            iv_GuiZU_image = view.findViewById(R.id.iv_GuiZU_image);
            rl_moreOnclick = view.findViewById(R.id.rl_moreOnclick);

            likeLayout = view.findViewById(R.id.ll_dianZan);
            likeIcon = view.findViewById(R.id.iv_isDianZan);
            likeCount = view.findViewById(R.id.tv_dianZan);
            commentLayout = view.findViewById(R.id.ll_pinglun);
            tv_pinglunNum  = view.findViewById(R.id.tv_pinglunNum);
            shareLayout = view.findViewById(R.id.ll_shareFX);
            shareCount = view.findViewById(R.id.tv_shareNum);

            headLayout = view.findViewById(R.id.linyout_hread);
            headImage = view.findViewById(R.id.image_heard);
            nickname = view.findViewById(R.id.nickname);

            messageText = view.findViewById(R.id.message_item);
            imageRecycler = view.findViewById(R.id.recyc_image_view);

            tvChat = view.findViewById(R.id.tvChat);
            rlHeart = view.findViewById(R.id.rlHeart);
            ivHeartGif = view.findViewById(R.id.ivHeartGif);

            chatLayout = view.findViewById(R.id.rl_chatLL);

            llCircle = view.findViewById(R.id.ll_circle);
            circleName = view.findViewById(R.id.tv_circle_name);
            sex_image = view.findViewById(R.id.sex_image);
            createTime=view.findViewById(R.id.creationtime);
            tagLayout = view.findViewById(R.id.ll_recommend);
            tvType = view.findViewById(R.id.tv_recommend);
            tagIcon = view.findViewById(R.id.iv_reommend);
        }
    }

    /**
     * Uses the adapter position as the item id, so an id follows the slot rather than the post.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes every row its own view type, so a holder created for one index
     * is only rebound to that same index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public DynamicAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recy_hotitem_dongtai, parent, false);
        return new DynamicViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast always succeeds.
        DynamicViewHolder holder = (DynamicViewHolder) viewHolder;

        holder.nickname.setText(dataList.get(position).getNick() + "");
        // Assumes getImageList() is non-null; the size later picks whether the grid is hidden and
        // how many columns it gets.
        final int imageListSize = dataList.get(position).getImageList().size();
        ImageLoader.load(dataList.get(position).getPic(), holder.headImage);
        // Reset to visible first, because a holder hidden for an unknown sex would otherwise stay
        // hidden when rebound.
        holder.sex_image.setVisibility(View.VISIBLE);
        if (dataList.get(position).getSex() == 1) {
            holder.sex_image.setImageResource(R.drawable.man_icon);
        } else if (dataList.get(position).getSex() == 2) {
            holder.sex_image.setImageResource(R.drawable.girl_icon);
        } else {
            holder.sex_image.setVisibility(View.GONE);
        }
        // Null definition would render as the text "null", but the tag layout is hidden in that
        // case just below.
        holder.tvType.setText(dataList.get(position).definition+"");
        LinearLayout tagLayout = holder.tagLayout;
        ImageView tagIcon = holder.tagIcon;
        TextView tagText = holder.tvType;
        String definition = dataList.get(position).definition;
        // TextUtils.isEmpty covers both null and "", so the switch below always receives a
        // non-empty string.
        if (TextUtils.isEmpty(definition)) {
            tagLayout.setVisibility(View.GONE);
        } else{

            tagText.setText(dataList.get(position).definition);
            tagLayout.setVisibility(View.VISIBLE);
            // Four known labels each get their own icon, background and text colour; any other
            // label falls through to the first style.
            switch (dataList.get(position).definition) {
                case "小众搭子":
                    tagIcon.setImageResource(R.drawable.ic_tag1);
                    tagLayout.setBackgroundResource(R.drawable.dynamic_shape_text_tag_bg);
                    tagText.setTextColor(context.getResources().getColor(R.color.tag_1));
                    break;
                case "玩搭子":
                    tagIcon.setImageResource(R.drawable.ic_tag2);
                    tagLayout.setBackgroundResource(R.drawable.dynamic_shape_text_tag_bg2);
                    tagText.setTextColor(context.getResources().getColor(R.color.tag_2));
                    break;
                case "饭搭子":
                    tagIcon.setImageResource(R.drawable.ic_tag3);
                    tagLayout.setBackgroundResource(R.drawable.dynamic_shape_text_tag_bg3);
                    tagText.setTextColor(context.getResources().getColor(R.color.tag_3));
                    break;
                case "聊搭子":
                    tagIcon.setImageResource(R.drawable.ic_tag4);
                    tagLayout.setBackgroundResource(R.drawable.dynamic_shape_text_tag_bg4);
                    tagText.setTextColor(context.getResources().getColor(R.color.tag_4));
                    break;
                // Unknown labels reuse the first tag's icon, background and colour, so new server
                // labels still render without a crash.
                default:
                    tagIcon.setImageResource(R.drawable.ic_tag1);
                    tagLayout.setBackgroundResource(R.drawable.dynamic_shape_text_tag_bg);
                    tagText.setTextColor(context.getResources().getColor(R.color.tag_1));
                    break;
            }
        }
        holder.createTime.setText(dataList.get(position).getFabuTime()+"");
        holder.messageText.setText(dataList.get(position).getMessage() + "");
        holder.likeCount.setText(dataList.get(position).getGivenum() + "");
        holder.tv_pinglunNum.setText(dataList.get(position).getCommentnum() + "");
        holder.shareCount.setText(dataList.get(position).getZhuanfa() + "");
        // Hidden when the frame URL is null or empty; otherwise it is drawn over the avatar
        // through ImageLoader2.loadFrame.
        if(dataList.get(position).getToushi()==null||dataList.get(position).getToushi().equals("")){
            holder.iv_headFram.setVisibility(View.GONE);
        }else {
            holder.iv_headFram.setVisibility(View.VISIBLE);
            ImageLoader2.loadFrame(context,dataList.get(position).getToushi()+"",holder.iv_headFram);
        }
        // Same null-or-empty rule as the frame, applied to the medal image.
        if(dataList.get(position).getMedal()==null||dataList.get(position).getMedal().equals("")){
            holder.iv_GuiZU_image.setVisibility(View.GONE);
        }else {
            holder.iv_GuiZU_image.setVisibility(View.VISIBLE);
            ImageLoader2.loadFrame(context,dataList.get(position).getMedal()+"",holder.iv_GuiZU_image);
        }

        // dzstate 1 shows the red icon; any other value, including 0, shows the grey one.
        if (dataList.get(position).getDzstate() == 1) {
            holder.likeIcon.setImageResource(R.drawable.guanzhu_icon_red);
        } else {
            holder.likeIcon.setImageResource(R.drawable.guanzhu_icon_huise);
        }

        // The animated heart is reloaded on every bind; Glide replaces any earlier request on the
        // same view.
        Glide.with(context).asGif()
                .load(R.drawable.heart_gif)   /*加载GIF图片对象*/
                .into(holder.ivHeartGif)/*加载GIF到指定View*/;
        // isBeckoning 1 means the heart was already sent, so the chat button replaces the heart
        // button.
        if (dataList.get(position).getIsBeckoning() == 1) {
            holder.rlHeart.setVisibility(View.GONE);
            holder.tvChat.setVisibility(View.VISIBLE);
        } else {
            holder.rlHeart.setVisibility(View.VISIBLE);
            holder.tvChat.setVisibility(View.GONE);
        }
        holder.rlHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the author's userid as a string parameter; the position is the one
                // captured when this row was bound.
                PostRequest request = EasyHttp.post(BaseNetWorkAllApi.APP_beckoningGift)
                        .params("userid", dataList.get(position).getUserid() + "");

                request.execute(new SimpleCallBack() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtil.toastShortMessage(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        try {
                            // Assumes the callback delivers the raw response body as a String; a
                            // malformed body lands in the JSONException handler.
                            JSONObject jsonObject = new JSONObject((String) o);
                            // A code of 0 counts as success; any other code shows the server's msg
                            // text instead.
                            if (jsonObject.optInt("code") == 0) {


                                holder.rlHeart.setVisibility(View.GONE);
                                holder.tvChat.setVisibility(View.VISIBLE);
                                //心动
                                int userid = dataList.get(position).getUserid();
                                // Marks every post by the same author, not just this one. Example:
                                // if rows 0 and 3 both have userid 42, tapping the heart on row 0
                                // sets isBeckoning to 1 on both.
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (userid == dataList.get(i).getUserid()) {
                                        dataList.get(i).setIsBeckoning(1);
                                    }
                                }
                                // A full refresh is needed because other rows by the same author
                                // changed too, not only the tapped one.
                                notifyDataSetChanged();
                                ToastUtil.toastShortMessage("心动成功");

                            } else {
                                ToastUtil.toastShortMessage(jsonObject.optString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        holder.tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chat using the author's Tencent code as the conversation id and the
                // nickname as its title.
                ChatActivity.startChat(context, dataList.get(position).getTengxuncode() + "", dataList.get(position).getNick());
            }
        });

        // With no images the grid is hidden; otherwise a fresh layout manager and adapter are set
        // on each bind.
        if (imageListSize == 0) {
            holder.imageRecycler.setVisibility(View.GONE);
        } else {
            holder.imageRecycler.setVisibility(View.VISIBLE);
            // Three or more images get three columns, fewer get two. Example: 4 images fill a
            // 3-column grid as 3 + 1; 1 image takes one cell of a 2-column row.
            if (imageListSize >= 3) {
                holder.imageRecycler.setLayoutManager(new GridLayoutManager(context, 3));
            } else {
                holder.imageRecycler.setLayoutManager(new GridLayoutManager(context, 2));
            }
            // The nested adapter is built from this post's image list, and each cell uses
            // image_look_show_item.
            holder.imageRecycler.setAdapter(new BaseRecyclerAdapter(context, dataList.get(position).getImageList()) {
                @Override
                public int getLayoutId(int i) {
                    return R.layout.image_look_show_item;
                }

                @Override
                public void onBind(BaseViewHolder baseViewHolder, int i) {
                    ImageFilterView imageFilterView = (ImageFilterView) baseViewHolder.getView(R.id.circle_image);
                    // Reads the image through the outer position and the inner index i, so it
                    // relies on the outer list still holding the same post.
                    ImageLoader2.loadImage(context, dataList.get(position).getImageList().get(i),
                            imageFilterView);
                    baseViewHolder.getView(R.id.circle_image).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping any image opens the same details screen with the same four
                            // extras as tapping the text or the card.
                            context.startActivity(new Intent(context, DynamicDetailsActivity.class).putExtra("dongtaiId", dataList.get(position).getId() + "")
                                    .putExtra("guizu", dataList.get(position).getMedal())
                                    .putExtra("toushi", dataList.get(position).getToushi())
                                    .putExtra("isBreaking", dataList.get(position).getIsBeckoning()));
                        }
                    });
                }
            });
        }


        // Reads the signed-in user's id and falls back to 0 when it is unset; it is also captured
        // by the avatar click below.
        int userId = SharedPreferencesUtils.getInt(context, "userId", 0);
        // On the user's own posts the more button shows and the chat area hides; on everyone
        // else's posts it is the reverse.
        if (dataList.get(position).getUserid() == userId) {
            holder.rl_moreOnclick.setVisibility(View.VISIBLE);
            holder.chatLayout.setVisibility(View.GONE);
        } else {
            holder.rl_moreOnclick.setVisibility(View.GONE);
            holder.chatLayout.setVisibility(View.VISIBLE);
        }
        holder.rl_moreOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button only shows on the user's own posts, so this callback fires only
                // for those.
                listener.onMoreClick(position);
            }
        });
        holder.messageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the post id as a string, the medal and frame URLs, and the isBeckoning
                // value under the key isBreaking.
                context.startActivity(new Intent(context, DynamicDetailsActivity.class).putExtra("dongtaiId", dataList.get(position).getId() + "")
                        .putExtra("guizu", dataList.get(position).getMedal())
                        .putExtra("toushi", dataList.get(position).getToushi())
                        .putExtra("isBreaking", dataList.get(position).getIsBeckoning()));
            }
        });
        // The whole card opens the same details screen; the message text and image clicks above
        // repeat this intent.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, DynamicDetailsActivity.class).putExtra("dongtaiId", dataList.get(position).getId() + "")
                        .putExtra("guizu", dataList.get(position).getMedal())
                        .putExtra("toushi", dataList.get(position).getToushi())
                        .putExtra("isBreaking", dataList.get(position).getIsBeckoning()));
            }
        });
        // Compares against the captured userId so the user's own avatar opens the self profile
        // without an id. Other authors open the other-user profile with their userid.
        holder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataList.get(position).getUserid() == userId) {
                    context.startActivity(new Intent(context, PersonalDetailsActivity.class)
                            .putExtra("isSelfOrOther", "self"));

                } else {
                    context.startActivity(new Intent(context, PersonalDetailsActivity.class)
                            .putExtra("userid", dataList.get(position).getUserid() + "")
                            .putExtra("isSelfOrOther", "other"));
                }
            }
        });
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like state and count are not changed here; the listener has to update dataList
                // and ask for a rebind.
                listener.onLikeClick(position);
            }
        });
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


}
