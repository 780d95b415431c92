/*
 * Edits the signed-in user's profile on one screen. initView requests the profile and five option
 * lists (height, weight, job, income, region) and fills the views from userDataBean and the stored
 * user info. Each editor, whether a picker, a popup list, a dialog or another activity, writes the
 * chosen value into its view, sets updateType and calls updateUserInfo, which picks the endpoint
 * and parameters from that type. Photos are picked, compressed one by one, uploaded, then saved as
 * type 5. The avatar is compressed, uploaded and saved through saveHeadImage, and a video is
 * uploaded and handed to the view model. A stored voice clip plays through a MediaPlayer that taps
 * toggle.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cloud.storage.upload.core.UploadManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.EditlAbelActivity;
import com.torteren.secondmoveliveproject.activity.mine.auth.VoiceRecordActivity;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.base.BaseRecyclerAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.CityJsonBean;
import com.torteren.secondmoveliveproject.bean.EditDataWorkBean;
import com.torteren.secondmoveliveproject.bean.EditNianShouRuBean;
import com.torteren.secondmoveliveproject.bean.EditShenGaoBean;
import com.torteren.secondmoveliveproject.bean.EditTizhongBean;
import com.torteren.secondmoveliveproject.bean.MinePersonalBean;
import com.torteren.secondmoveliveproject.bean.WrapperBean;
import com.torteren.secondmoveliveproject.dialog.DatePickerDialog;
import com.torteren.secondmoveliveproject.dialog.MoreMenuDialog;
import com.torteren.secondmoveliveproject.lookimage.PreviewBuilder;
import com.torteren.secondmoveliveproject.lookimage.bean.ImageViewInfo;
import com.torteren.secondmoveliveproject.picker.SinglePicker;
import com.torteren.secondmoveliveproject.utils.DateUtils;
import com.torteren.secondmoveliveproject.utils.ImageLoader;
import com.torteren.secondmoveliveproject.utils.ImageLoader2;
import com.torteren.secondmoveliveproject.utils.SelectorImageEngine;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.upload.BaseInitCallback;
import com.torteren.secondmoveliveproject.utils.user.UserInfoUtils;
import com.torteren.secondmoveliveproject.viewmodel.DisturbViewModel;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * userDataBean, showLoading/hideLoading, initTitle and the permission checks are not declared
 * here, so they come from BaseActivity or its ancestors. initData, getLayoutId and initView
 * override hooks of that class.
 */
public class EditDataActivityCSSJ extends BaseActivity {
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.iv_video_add)
    ImageFilterView ivVideoAdd;
    @BindView(R.id.iv_remove_video)
    ImageView ivRemoveVideo;
    @BindView(R.id.tv_video_wall)
    TextView tvVideoWall;
    @BindView(com.wanban.wuta.R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.image_heard)
    SimpleDraweeView image_heard;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_qianming)
    TextView tv_qianming;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_height)
    TextView tv_height;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.tv_work)
    TextView tv_work;
    @BindView(R.id.tv_nianshouru)
    TextView tv_nianshouru;
    @BindView(R.id.recy_biaoqingView)
    RecyclerView recy_biaoqingView;
    @BindView(R.id.iv_voice_tip)
    TextView tvVoiceTip;
    @BindView(R.id.iv_image_tip)
    TextView tvImageTip;
    @BindView(R.id.tv_imageNum)
    TextView tv_imageNum;
    @BindView(R.id.iv_signature_tip)
    TextView tvSignatureTip;
    @BindView(R.id.tv_sm)
    TextView tvSM;
    /**
     * True on API level 29 and above.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    @BindView(R.id.recy_image)
    RecyclerView recy_image;

    @BindView(R.id.tvSignTip)
    TextView tvSignTip;
    private final int maxCount = 18;
    //相册 选择的图片list集合
    List<LocalMedia> selectList = new ArrayList<>();
    //录制声音
    @BindView(R.id.rlVoiceSign)
    RelativeLayout rlVoiceSign;
    @BindView(R.id.tvVoiceSignTip)
    TextView tvVoiceSignTip;
    @BindView(R.id.ivVoiceSign)
    ImageView ivVoiceSign;
    @BindView(R.id.tvTimeLength)
    TextView tvTimeLength;
    @BindView(R.id.tvRecordVoice)
    TextView tvRecordVoice;
    /**
     * Created in startPlay and set to null by stopPlay, by the error listener and by the
     * IOException branch. Null means no clip is loaded.
     */
    MediaPlayer mediaPlayer;
    /**
     * Real file paths from the latest gallery pick. compressPictures takes its batch size and
     * inputs from this list. Case 5 of updateUserInfo and onActivityResult both clear it.
     */
    List<String> pendingPaths = new ArrayList<>();
    /**
     * Grid adapter over selectList. Its click handlers start picking, previewing and deleting
     * photos.
     */
    BaseRecyclerAdapter baseRVAdapter;
    //头像图片路径
    private String headImagePath;
    //type更新数据接口的标志值
    int updateType;
    //请求跟新数据的接口（固定接口）
    String updateUrl;
    MinePersonalBean personalBean;

    //年收入列表数据
    List<EditNianShouRuBean.DataBean> nianshouruList = new ArrayList<>();
    /**
     * Index into nianshouruList chosen in the income picker. Case 9 sends the id of the entry at
     * this index. It starts at 0.
     */
    int nianshouruIndex;
    //体重列表数据
    List<EditTizhongBean.DataBean> weightList = new ArrayList<>();
    /**
     * Index into weightList chosen in the weight picker. Case 7 sends that entry's id.
     */
    int weightIndex;
    //身高列表数据
    List<EditShenGaoBean.DataBean> heightList = new ArrayList<>();
    /**
     * Index into heightList chosen in the height picker. Case 6 sends that entry's id.
     */
    int heightIndex;

    //标签列表数据
    private List<String> biaoqianList = new ArrayList<>();
    private BaseRecyclerAdapter abelAdapter;

    /**
     * Read only when the voice row is tapped while playUrl is empty. The value is then copied into
     * playUrl.
     */
    String voiceUrl;
    /**
     * Empty until the first tap on the voice row. startPlay does nothing with an empty value or
     * one containing "caf".
     */
    private String playUrl = "";

    //形象照片上传：压缩后的路径、上传后的地址及进度
    ArrayList<String> compressedPaths = new ArrayList<>();
    /**
     * Addresses of uploaded photos. Case 5 appends them after the paths already in selectList.
     */
    ArrayList<String> uploadedUrls = new ArrayList<>();
    /**
     * pendingUploadCount is the batch size and uploadIndex counts finished compression callbacks.
     * uploadFinished turns true once the batch is handed to uploadPictures, which then sets both
     * anew for the uploads.
     */
    int pendingUploadCount;
    int uploadIndex;
    boolean uploadFinished;

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // initData only fills lists from userDataBean. The views are filled later by fillUserInfo.
        initTitle("编辑资料", "", true);
        if (userDataBean.xingxiang != null && !userDataBean.xingxiang.equals("")) {
            //形象照片
            selectList.clear();
            // Splits the stored comma list into tiles. For example, "a.jpg,b.jpg" gives [a.jpg,
            // b.jpg, placeholder], and an empty or null value gives just [placeholder].
            String[] imag = userDataBean.xingxiang.split(",");
            Log.e("=imageNew==", imag.length + "==");
            for (int a = 0; a < imag.length; a++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(imag[a]);
                selectList.add(localMedia);
            }
            selectList.add(new LocalMedia());
        } else {
            selectList.clear();
            selectList.add(new LocalMedia());
        }


        // Labels are split the same way, but entries that are the literal text "null" are dropped.
        // For example, "sport,null,music" gives [sport, music]. When the field is empty,
        // biaoqianList keeps its current contents.
        if (userDataBean.biaoqianname != null && !userDataBean.biaoqianname.equals("")) {
            biaoqianList.clear();
            String[] labels = userDataBean.biaoqianname.split(",");
            for (int l = 0; l < labels.length; l++) {
                if (!labels[l].equals("null")) {
                    biaoqianList.add(labels[l]);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_data_cssj;
    }

    @Override
    public void initView() {
        // Six requests start here and may answer in any order. The shown callbacks hide the
        // loading view only on errors, and the option-list callbacks keep data only when code is
        // "0".
        showLoading();
        //获取用户信息
        EasyHttp.post(BaseNetWorkAllApi.APP_getMessage)
                .accessToken(true)
                .timeStamp(true)
                .execute(new PersonalInfoCallBackCSSJ(this));

        //获取身高列表数据
        EasyHttp.post(BaseNetWorkAllApi.APP_getShengao)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<EditShenGaoBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(EditShenGaoBean model) {
                        if ("0".equals(model.getCode())) {
                            // The list reference is replaced, not filled. Pickers copy the list
                            // when they open, so a picker opened before this response arrives
                            // shows no rows.
                            heightList = model.getData();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }
                });

        //获取体重列表数据
        EasyHttp.post(BaseNetWorkAllApi.APP_getTizhong)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<EditTizhongBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(EditTizhongBean model) {
                        if ("0".equals(model.getCode())) {
                            // Same pattern as the height list. Until this arrives, ll_weight opens
                            // a picker with no entries.
                            weightList = model.getData();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }
                });

        //获取职业列表数据
        EasyHttp.post(BaseNetWorkAllApi.APP_getZhiYe)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<EditDataWorkBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(EditDataWorkBean model) {
                        if ("0".equals(model.getCode())) {
                            // Job categories, each holding its own job list. ll_work reads them
                            // when it opens.
                            zhiyeList = model.getData();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }
                });

        //获取年收入列表数据
        EasyHttp.post(BaseNetWorkAllApi.APP_getNianShouRu)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<EditNianShouRuBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(EditNianShouRuBean model) {
                        if ("0".equals(model.getCode())) {
                            // Income options that ll_nianshouru reads when it opens.
                            nianshouruList = model.getData();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }
                });

        //获取省市区列表数据
        EasyHttp.post(BaseNetWorkAllApi.APP_getCityList)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<CityJsonBean>() {
                    @Override
                    public void onSuccess(CityJsonBean model) {
                        if ("0".equals(model.getCode())) {
                            // Provinces are appended into the existing list object rather than
                            // replacing it. Each province carries its cities, and each city
                            // carries its areas.
                            provinceList.addAll(model.getData().getList());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }
                });
        // Runs at once with whatever userDataBean holds now. The view model's refreshEvent runs it
        // again whenever that event is posted.
        fillUserInfo();

        // The view model handles the definition and video updates. refreshEvent re-renders the
        // fields, and messageEvent shows the message text of the returned WrapperBean as a toast.
        editViewModel = new DisturbViewModel();
        editViewModel.refreshEvent.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                fillUserInfo();
            }
        });
        editViewModel.messageEvent.observe(this, bean -> toastMessage(bean));
        // Labels are laid out five per row and photos three per row.
        recy_biaoqingView.setLayoutManager(new GridLayoutManager(this, 5));
        recy_image.setLayoutManager(new GridLayoutManager(this, 3));
        baseRVAdapter = new BaseRecyclerAdapter(this, selectList) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                ImageView iv_image = holder.getImageView(R.id.iv_image);
                ImageView iv_remove = holder.getImageView(R.id.iv_remove);
                holder.getView(R.id.rl_all);
                // The last position is always the placeholder. It shows the add icon and has no
                // remove button, while every other tile loads its path.
                if (position == selectList.size() - 1) {
                    iv_remove.setVisibility(View.GONE);
                    iv_image.setImageResource(R.drawable.add_image_icon);
                } else {
                    iv_remove.setVisibility(View.VISIBLE);
                    ImageLoader2.loadImage(EditDataActivityCSSJ.this, selectList.get(position).getPath(), iv_image);
                }
                // With six photos the placeholder sits at index 6, so the add tile is hidden and
                // only the photos remain visible.
                if (position == 6) {
                    iv_image.setVisibility(View.GONE);
                } else {
                    iv_image.setVisibility(View.VISIBLE);
                }
                // The placeholder is not counted. For example, a list of size 4 shows "3/6".
                int  numSize =selectList.size() - 1;
                tv_imageNum.setText("个人形象照片(" + numSize + "/6)");
                iv_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The server delete is sent for the tile's path, and the tile is removed
                        // locally at once without waiting for the answer. notifyDataSetChanged
                        // rebinds every tile, so positions captured in the listeners are
                        // refreshed.
                        deletePicture(selectList.get(position).getPath());
                        selectList.remove(position);
                        notifyDataSetChanged();
                    }
                });
                iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectList.size() > 0) {
                            if (position == selectList.size() - 1) {
                                // Caps the total at six photos plus the placeholder. The
                                // selectable count is 7 minus size. For example, size 4 (three
                                // photos) allows three more, for a total of six.
                                if (selectList.size() > 7) {
                                    return;
                                }
                                // Because && short-circuits, storage permission is only checked
                                // once camera permission returns true.
                                if (requestCameraPermission() && requestStoragePermission()) {
                                    PictureSelector.create(EditDataActivityCSSJ.this)
                                            .openGallery(SelectMimeType.ofImage())
                                            .setImageEngine(SelectorImageEngine.Holder.INSTANCE)
                                            .setMaxSelectNum(7 - selectList.size())
                                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                                @Override
                                                public void onCancel() {
                                                }

                                                @Override
                                                public void onResult(ArrayList<LocalMedia> result) {
                                                    // Empty picks return here, so compressPictures
                                                    // always starts with at least one path.
                                                    if (result.isEmpty()) {
                                                        return;
                                                    }
                                                    showLoading();
                                                    pendingPaths.clear();
                                                    for (LocalMedia image : result) {
                                                        pendingPaths.add(image.getRealPath());
                                                    }
                                                    // Set before the asynchronous work begins, so the
                                                    // updateUserInfo call made after the uploads saves
                                                    // photos.
                                                    updateType = 5;
                                                    // The instance returned here is discarded. init is
                                                    // what matters, and compression begins only when
                                                    // initSucess is called.
                                                    UploadManager.Holder.getInstance();
                                                    UploadManager.init(new BaseInitCallback() {
                                                                @Override
                                                                public void initSucess() {
                                                                    super.initSucess();
                                                                    compressPictures();
                                                                }

                                                                @Override
                                                                public void initFail() {
                                                                    super.initFail();
                                                                }
                                                            }
                                                    );
                                                }
                                            });
                                }
                            } else {
                                // Only real photos go to the preview. They come first in
                                // selectList, so the tapped position is also their index in the
                                // preview.
                                List<ImageViewInfo> imageInfo = new ArrayList<>();
                                imageInfo.clear();
                                for (int i = 0; i < selectList.size() - 1; i++) {
                                    ImageViewInfo info = new ImageViewInfo();
                                    info.url = String.valueOf(selectList.get(i).getPath());
                                    imageInfo.add(info);
                                }
                                PreviewBuilder.from(EditDataActivityCSSJ.this).setData(imageInfo).setSingleFling().setDragDisabled().setCurrentIndex(position).setType(PreviewBuilder.IndicatorType.Number).start();
                            }
                        }
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_pic_layoutimage;
            }
        };
        recy_image.setAdapter(baseRVAdapter);
    }

    public EditDataActivityCSSJ() {
    }

    final void fillUserInfo() {
        // Concatenating with "" turns a null field into the text "null" instead of passing null.
        ImageLoader2.loadAvatar(this, userDataBean.pic + "", image_heard);
        tv_name.setText(userDataBean.nick + "");
        // "1" shows male. "2" shows female and also reveals the voice, image and signature tip
        // views. Any other value leaves the view untouched.
        if (userDataBean.sex != null && !userDataBean.sex.equals("")) {
            if (userDataBean.sex.equals("1")) {
                tv_sex.setText("男");
            } else if (userDataBean.sex.equals("2")) {
                tv_sex.setText("女");
                tvVoiceTip.setVisibility(View.VISIBLE);
                tvImageTip.setVisibility(View.VISIBLE);
                tvSignatureTip.setVisibility(View.VISIBLE);
            }
        }
        // Video, video review state and definition come from the stored user info, not from
        // userDataBean. videostate 0 shows a pending-review note, 2 a rejection note, and any
        // other value clears the text.
        MinePersonalBean userInfo = UserInfoUtils.getUserInfo(this);
        showVideo(userInfo.getData().video);
        if (userInfo.getData().videostate == 0) {
            tvVideoWall.setText("*视频审核中");
        } else if (userInfo.getData().videostate == 2) {
            tvVideoWall.setText("*视频驳回");
        } else {
            tvVideoWall.setText("");
        }
        // A field that is null or the literal text "null" keeps whatever the view already shows.
        if (userDataBean.mysign != null && !userDataBean.mysign.equals("null")) {
            tv_qianming.setText(userDataBean.mysign);
        }
        if (userDataBean.birthday != null && !userDataBean.birthday.equals("null")) {
            tv_birthday.setText(userDataBean.birthday);
        }
        if (userDataBean.address != null && !userDataBean.address.equals("null")) {
            tv_address.setText(userDataBean.address);
        }
        if (userDataBean.shengao != null && !userDataBean.shengao.equals("null")) {
            tv_height.setText(userDataBean.shengao + "");
        }
        if (userDataBean.tizhong != null && !userDataBean.tizhong.equals("null")) {
            tv_weight.setText(userDataBean.tizhong + "");
        }
        if (userDataBean.zhiyename != null && !userDataBean.zhiyename.equals("null")) {
            tv_work.setText(userDataBean.zhiyename + "");
        }
        if (userDataBean.nianshouru != null && !userDataBean.nianshouru.equals("null")) {
            tv_nianshouru.setText(userDataBean.nianshouru + "");
        }
        // A new label adapter is built on every fill. It is bound to the same biaoqianList object
        // that onActivityResult later changes and notifies.
        abelAdapter = new BaseRecyclerAdapter(this, biaoqianList) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                holder.getTextView(R.id.tv_biaoqian).setText(biaoqianList.get(position));
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.layout_gexing_item_abel_cssj;
            }
        };
        recy_biaoqingView.setAdapter(abelAdapter);

        // Fetches the stored info again to show the definition text.
        tvSM.setText(UserInfoUtils.getUserInfo(this).getData().definition);
    }

    private static void toastMessage(WrapperBean bean) {
        ToastUtils.showToast(bean.msg);
    }

    //弹出相册选取头像
    @OnClick(R.id.ll_head)
    public void ll_head() {
        // Single-image pick for the avatar.
        if (requestCameraPermission() && requestStoragePermission()) {
            PictureSelector.create(EditDataActivityCSSJ.this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(SelectorImageEngine.Holder.INSTANCE)
                    .setSelectionMode(SelectModeConfig.SINGLE)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            if (result.isEmpty()) {
                                return;
                            }
                            LocalMedia media = result.get(0);
                            String path = "";
                            // Uses the cropped path if present, otherwise the real path. If both
                            // are empty, nothing is uploaded.
                            if (!TextUtils.isEmpty(media.getCutPath())) {
                                path = media.getCutPath();
                            } else if (!TextUtils.isEmpty(media.getRealPath())) {
                                path = media.getRealPath();
                            } else if (!TextUtils.isEmpty(media.getRealPath())) {
                                path = media.getRealPath();
                            }
                            if (!TextUtils.isEmpty(path)) {
                                headImagePath = path;
                                showLoading();
                                // Luban compresses the file. ignoreBy(100) leaves files under 100
                                // KB as they are.
                                Luban.Builder cutter = Luban.with(EditDataActivityCSSJ.this).load(new File(headImagePath));
                                cutter.ignoreBy(100);
                                cutter.setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {
                                        Log.e("zq", "开始压缩");
                                    }

                                    @Override
                                    public void onSuccess(int index, File file) {
                                        Log.e("zq", "压缩成功，压缩后图片位置:" + file.getPath() + "压缩后图片大小:" + file.length() / 1024 + "KB");
                                        // Success uploads the compressed copy. On error the
                                        // original file at headImagePath is uploaded instead, so a
                                        // failed compression does not stop the change.
                                        uploadHeadImage(file.getAbsolutePath());
                                    }

                                    @Override
                                    public void onError(int index, Throwable e) {
                                        hideLoading();
                                        Log.e("zq", "压缩失败,原图上传");
                                        uploadHeadImage(headImagePath);
                                    }
                                });
                                cutter.launch();
                            }
                        }
                    });
        }
    }

    //修改昵称
    @OnClick(R.id.ll_nicheng)
    public void ll_nicheng() {
        // The result comes back to onActivityResult with request code 10001.
        Intent intent = new Intent(this, AmentNameActivity.class);
        startActivityForResult(intent, 10001);
    }

    //性别切换（无用了）
    @OnClick(R.id.ll_sex)
    public void ll_sex() {


    }

    //修改声明
    @OnClick(R.id.ll_sm)
    public void ll_sm() {
        // Options come from BaseAppLication.definitionList. A selection is shown at once, closes
        // the dialog and is saved through the view model rather than updateUserInfo.
        MoreMenuDialog moreMenuDialog = new MoreMenuDialog(this);
        moreMenuDialog.binding.tvTitle.setText("选择类型");
        moreMenuDialog.setData(BaseAppLication.definitionList);
        moreMenuDialog.onItemSelectedListener = new MoreMenuDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String string) {
                tvSM.setText(string);
                moreMenuDialog.dialog.dismiss();
                editViewModel.updateDefinition(string);
            }
        };
    }

    //修改签名
    @OnClick(R.id.ll_signature)
    public void ll_signature() {
        Intent intent = new Intent(this, EditQianMingActivity.class);
        // The extra "type" is set to "singer". The result returns with code 10002.
        intent.putExtra("type", "singer");
        startActivityForResult(intent, 10002);
    }

    private Dialog birthdayDialog;

    //修改生日
    @OnClick(R.id.ll_birthday)
    public void ll_birthday() {
        // The picker starts from the fixed date 1994-01-01, regardless of the saved birthday.
        List<Integer> nowBirth = DateUtils.splitDate("1994-01-01");
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int year, int month, int day) {
                        birthdayDialog.dismiss();
                        // The listener's month is zero-based here, so 1 is added. Month and day
                        // are padded to two digits. For example, year 1990, month 2, day 5 gives
                        // "1990-03-05".
                        String monthText = (month + 1) + "";
                        if (monthText.length() == 1) {
                            monthText = "0" + monthText;
                        }
                        String dayText = (day) + "";
                        if (dayText.length() == 1) {
                            dayText = "0" + dayText;
                        }

                        tv_birthday.setText(year + "-" + monthText + "-" + dayText);
                        // Case 3 reads the date back from tv_birthday, so the text must be set
                        // before this call.
                        updateType = 3;
                        updateUserInfo();
                    }
                }).setSelectYear(nowBirth.get(0) - 1).setSelectMonth(nowBirth.get(1) - 1).setSelectDay(nowBirth.get(2) - 1);
        // The picker's maximum year, month and day are taken from today.
        builder.setMaxYear(Calendar.getInstance().get(Calendar.YEAR));
        builder.setMaxMonth(DateUtils.splitDate(DateUtils.getToday()).get(1));
        builder.setMaxDay(DateUtils.splitDate(DateUtils.getToday()).get(2));
        birthdayDialog = builder.create();
        birthdayDialog.show();
    }

    //修改身高
    @OnClick(R.id.ll_height)
    public void ll_height() {
        SinglePicker singlePicker = new SinglePicker(this);

        // Picker rows are a snapshot of heightList values. onPick passes a row index, which is
        // stored so case 6 can send that entry's id.
        List<String> items = new ArrayList<>();
        for (int i = 0; i < heightList.size(); i++) {
            items.add(heightList.get(i).getValue());
        }

        singlePicker.setData(items);
        singlePicker.onPickListener = new SinglePicker.OnPickListener() {
            @Override
            public void onPick(int value) {
                String picked = items.get(value);
                tv_height.setText(picked);
                heightIndex = value;
                updateType = 6;
                updateUserInfo();
            }

        };
        singlePicker.show();
    }

    //修改体重
    @OnClick(R.id.ll_weight)
    public void ll_weight() {
        SinglePicker singlePicker = new SinglePicker(this);

        // Same flow for weight: onPick stores the row index, and case 7 sends the id of weightList
        // at that index.
        List<String> items = new ArrayList<>();
        for (int i = 0; i < weightList.size(); i++) {
            items.add(weightList.get(i).getValue());
        }

        singlePicker.setData(items);
        singlePicker.onPickListener = new SinglePicker.OnPickListener() {
            @Override
            public void onPick(int value) {
                String picked = items.get(value);
                tv_weight.setText(picked);
                weightIndex = value;
                updateType = 7;
                updateUserInfo();
            }

        };
        singlePicker.show();
    }

    //修改年收入
    @OnClick(R.id.ll_nianshouru)
    public void ll_nianshouru() {
        SinglePicker singlePicker = new SinglePicker(this);

        // Same flow for income: onPick stores the row index, and case 9 sends the id of
        // nianshouruList at that index.
        List<String> items = new ArrayList<>();
        for (int i = 0; i < nianshouruList.size(); i++) {
            items.add(nianshouruList.get(i).getValue());
        }

        singlePicker.setData(items);
        singlePicker.onPickListener = new SinglePicker.OnPickListener() {
            @Override
            public void onPick(int value) {
                String picked = items.get(value);
                nianshouruIndex = value;
                tv_nianshouru.setText(picked);
                updateType = 9;
                updateUserInfo();
            }

        };
        singlePicker.show();
    }

    //修改标签
    @OnClick(R.id.ll_biaoqian)
    public void ll_biaoqian() {
        // The label editor returns a comma-separated string with code 10003.
        Intent intent = new Intent(this, EditlAbelActivity.class);
        startActivityForResult(intent, 10003);
    }

    //删除视频
    @OnClick(R.id.iv_remove_video)
    public void ivVideoRemoveClick() {
        // An empty video value is sent through the view model.
        editViewModel.updateVideo("");
    }


    DisturbViewModel editViewModel;

    //修改视频
    @OnClick(R.id.iv_video_add)
    public void ivVideoAddClick() {
        // Single-video pick. The upload manager is initialised first, and the first chosen file is
        // uploaded only after initSucess.
        if (requestPermission()) {
            PictureSelector.create(EditDataActivityCSSJ.this)
                    .openGallery(SelectMimeType.ofVideo())
                    .setImageEngine(SelectorImageEngine.Holder.INSTANCE)
                    .setSelectionMode(SelectModeConfig.SINGLE)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        private void showUploading() {
                            showLoading("上传中。。。");
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onResult(final ArrayList<LocalMedia> videos) {
                            showUploading();
                            UploadManager.Holder.getInstance();
                            UploadManager.init(new BaseInitCallback() {
                                @Override
                                public void initSucess() {
                                    super.initSucess();
                                    uploadVideo(videos.get(0).getRealPath());
                                }

                                @Override
                                public void initFail() {
                                    super.initFail();

                                    // Init failure ends the upload attempt and hides the uploading
                                    // dialog.
                                    hideLoading();
                                }
                            });
                        }
                    });
        }
    }

    //展示用户视频
    final void showVideo(String url) {
        // With no URL, the add icon is shown and the remove button hidden. Otherwise a cover frame
        // of the video is loaded and removal is offered.
        if (TextUtils.isEmpty(url)) {
            ivVideoAdd.setImageResource(R.drawable.add_image_icon);
            ivRemoveVideo.setVisibility(View.GONE);
        } else {
            ImageLoader.loadVideoCover(url, ivVideoAdd);
            ivRemoveVideo.setVisibility(View.VISIBLE);
        }
    }

    //修改地址需要的数据（省份 城市：插在省份的下面 地区：插在城市的下面）并展示数据
    int provinceIndex = 0;
    int cityIndex = 0;
    int areaIndex = 0;
    List<CityJsonBean.DataBean.ListBean> provinceList = new ArrayList<>();
    List<CityJsonBean.DataBean.ListBean.CitiesListBean> cityList = new ArrayList<>();
    List<CityJsonBean.DataBean.ListBean.CitiesListBean.AreaListBean> areaList = new ArrayList<>();
    private BaseRecyclerAdapter provinceAdapter;
    BaseRecyclerAdapter cityAdapter;

    private RecyclerView areaRecycler;
    BaseRecyclerAdapter areaAdapter;

    /**
     * 编辑地址
     */
    @OnClick(R.id.ll_address)
    public void ll_address() {
        // A bottom popup with province, city and area columns. The window is dimmed to 0.8 alpha
        // while it is open, and the dismiss listener restores 1.
        View cityview = View.inflate(this, R.layout.activity_city_dialog, null);
        final PopupWindow cityPop = new PopupWindow(cityview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cityPop.setFocusable(true);
        cityPop.setOutsideTouchable(true);
        cityPop.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams whdow = getWindow().getAttributes();
        whdow.alpha = 0.8f;//0.0-1.0
        getWindow().setAttributes(whdow);
        cityPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams whdow = getWindow().getAttributes();
                whdow.alpha = 1f;//0.0-1.0
                getWindow().setAttributes(whdow);
            }
        });
        TextView titleTv = cityview.findViewById(R.id.tv_title_dialog);
        titleTv.setText("请选择城市");
        RecyclerView recySheng = cityview.findViewById(R.id.recy_left_sheng);
        RecyclerView recycity = cityview.findViewById(R.id.recy_right_city);
        areaRecycler = cityview.findViewById(R.id.recy_right_area);
        areaRecycler.setVisibility(View.VISIBLE);
        recySheng.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycity.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        areaRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Province rows come from ProvinceAdapterCSSJ, which receives both this activity and
        // provinceList.
        provinceAdapter = new ProvinceAdapterCSSJ(this, this, provinceList);
        // A provinceIndex of -1 falls back to the first province and its first city. Otherwise the
        // stored indexes choose which cities and areas are listed. When provinceList is empty,
        // both lists keep their previous contents.
        if (provinceList.size() > 0 && provinceIndex == -1) {
            cityList.clear();
            cityList.addAll(provinceList.get(0).getCitiesList());
            areaList.clear();
            areaList.addAll(cityList.get(0).getAreaList());
        } else if (provinceList.size() > 0) {
            cityList.clear();
            cityList.addAll(provinceList.get(provinceIndex).getCitiesList());
            areaList.clear();
            areaList.addAll(cityList.get(cityIndex).getAreaList());
        }
        recySheng.setAdapter(provinceAdapter);
        cityAdapter = new BaseRecyclerAdapter(this, cityList) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                final TextView tv = holder.getTextView(R.id.tv_name);
                tv.setText(cityList.get(position).getCity());
                if (cityList.get(position).isSelect()) {
                    tv.setTextColor(Color.WHITE);
                    tv.setBackgroundColor(Color.parseColor("#000000"));
                } else {
                    tv.setTextColor(Color.BLACK);
                    tv.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Only the tapped city stays marked. The whole list is rebound to recolour
                        // it black on white.
                        for (int i = 0; i < cityList.size(); i++) {
                            CityJsonBean.DataBean.ListBean.CitiesListBean contentBean = cityList.get(i);
                            contentBean.setSelect(false);
                        }
                        cityList.get(position).setSelect(true);
                        notifyDataSetChanged();
                        // A new city shows its own areas, of which the first is taken until one
                        // is picked.
                        cityIndex = position;
                        areaIndex = 0;
                        areaList.clear();
                        areaList.addAll(cityList.get(position).getAreaList());
                        areaAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_city_layout;
            }
        };
        // The area list is rebuilt from the current city before its adapter is created, so the
        // adapter starts with that city's areas.
        if (cityList.size() > 0 && cityIndex == -1) {
            areaList.clear();
            areaList.addAll(cityList.get(0).getAreaList());
        } else if (cityList.size() > 0) {
            areaList.clear();
            areaList.addAll(cityList.get(cityIndex).getAreaList());
        }
        recycity.setAdapter(cityAdapter);
        areaAdapter = new BaseRecyclerAdapter(this, areaList) {
            @Override
            public void onBind(final BaseViewHolder holder, final int position) {
                final TextView tv = holder.getTextView(R.id.tv_name);
                tv.setText(areaList.get(position).getName());
                if (areaList.get(position).isSelect()) {
                    tv.setTextColor(Color.WHITE);
                    tv.setBackgroundColor(Color.parseColor("#000000"));
                } else {
                    tv.setTextColor(Color.BLACK);
                    tv.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single selection among areas. areaIndex records the tapped area for the
                        // confirm button and for case 4.
                        for (int i = 0; i < areaList.size(); i++) {
                            CityJsonBean.DataBean.ListBean.CitiesListBean.AreaListBean contentBean = areaList.get(i);
                            contentBean.setSelect(false);
                        }
                        areaList.get(position).setSelect(true);
                        notifyDataSetChanged();
                        areaIndex = position;
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_city_layout;
            }
        };
        areaRecycler.setAdapter(areaAdapter);
        cityview.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPop.dismiss();
            }
        });
        cityview.findViewById(R.id.tv_city_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds "province-city-area" from the three stored indexes. For example, indexes
                // 0, 0, 0 give the first area of the first city of the first province. It is then
                // saved as type 4.
                String city = provinceList.get(provinceIndex).getProvince() + "-" + cityList.get(cityIndex).getCity() + "-" + areaList.get(areaIndex).getName();
                tv_address.setText(city);
                updateType = 4;
                updateUserInfo();
                cityPop.dismiss();
            }
        });
        // Shown at the bottom of the all_linyout view.
        cityPop.showAtLocation((View) findViewById(R.id.all_linyout), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 编辑职业
     */
    int zhiyeIndex = -1;
    int zhiyeDetailIndex = -1;
    List<EditDataWorkBean.DataBean> zhiyeList = new ArrayList<>();
    List<EditDataWorkBean.DataBean.ZhiyeListBean> zhiyeDetailList = new ArrayList<>();
    private BaseRecyclerAdapter zhiyeAdapter;
    BaseRecyclerAdapter zhiyeDetailAdapter;

    @OnClick(R.id.ll_work)
    public void ll_work() {
        // Reuses the region popup layout. Only the left column (categories) and the right column
        // (jobs of the chosen category) are filled here.
        View cityview = View.inflate(this, R.layout.activity_city_dialog, null);
        PopupWindow cityPop = new PopupWindow(cityview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cityPop.setFocusable(true);
        cityPop.setOutsideTouchable(true);
        cityPop.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams whdow = getWindow().getAttributes();
        whdow.alpha = 0.8f;//0.0-1.0
        getWindow().setAttributes(whdow);
        cityPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams whdow = getWindow().getAttributes();
                whdow.alpha = 1f;//0.0-1.0
                getWindow().setAttributes(whdow);
            }
        });
        TextView titleTv = cityview.findViewById(R.id.tv_title_dialog);
        titleTv.setText("请选择职业");
        RecyclerView recySheng = cityview.findViewById(R.id.recy_left_sheng);
        RecyclerView recycity = cityview.findViewById(R.id.recy_right_city);
        recySheng.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycity.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        zhiyeAdapter = new BaseRecyclerAdapter(this, zhiyeList) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                final TextView tv = holder.getTextView(R.id.tv_name);
                tv.setText(zhiyeList.get(position).getValue());
                if (zhiyeList.get(position).isSelect()) {
                    tv.setTextColor(Color.WHITE);
                    tv.setBackgroundColor(Color.parseColor("#000000"));
                } else {
                    tv.setTextColor(Color.BLACK);
                    tv.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < zhiyeList.size(); i++) {
                            EditDataWorkBean.DataBean contentBean = zhiyeList.get(i);
                            contentBean.setSelect(false);
                        }
                        zhiyeList.get(position).setSelect(true);
                        notifyDataSetChanged();
                        zhiyeIndex = position;
                        // Choosing a category replaces the detail list; no job of it is picked yet.
                        zhiyeDetailIndex = -1;
                        zhiyeDetailList.clear();
                        zhiyeDetailList.addAll(zhiyeList.get(position).getZhiyeList());
                        zhiyeDetailAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_city_layout;
            }
        };
        // With no category chosen, the first category's jobs are listed. Otherwise the jobs of
        // zhiyeIndex are listed.
        if (zhiyeList.size() > 0 && zhiyeIndex == -1) {
            zhiyeDetailList.clear();
            zhiyeDetailList.addAll(zhiyeList.get(0).getZhiyeList());
        } else if (zhiyeList.size() > 0) {
            zhiyeDetailList.clear();
            zhiyeDetailList.addAll(zhiyeList.get(zhiyeIndex).getZhiyeList());
        }
        recySheng.setAdapter(zhiyeAdapter);
        zhiyeDetailAdapter = new BaseRecyclerAdapter(this, zhiyeDetailList) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                final TextView tv = holder.getTextView(R.id.tv_name);
                tv.setText(zhiyeDetailList.get(position).getValue());
                if (zhiyeDetailList.get(position).isSelect()) {
                    tv.setTextColor(Color.WHITE);
                    tv.setBackgroundColor(Color.parseColor("#000000"));
                } else {
                    tv.setTextColor(Color.BLACK);
                    tv.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Single selection among jobs. zhiyeDetailIndex marks the job that the
                        // confirm button and case 8 use.
                        for (int i = 0; i < zhiyeDetailList.size(); i++) {
                            EditDataWorkBean.DataBean.ZhiyeListBean contentBean = zhiyeDetailList.get(i);
                            contentBean.setSelect(false);
                        }
                        zhiyeDetailList.get(position).setSelect(true);
                        notifyDataSetChanged();
                        zhiyeDetailIndex = position;
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_city_layout;
            }
        };
        recycity.setAdapter(zhiyeDetailAdapter);
        cityview.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPop.dismiss();
            }
        });
        cityview.findViewById(R.id.tv_city_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view text changes only for a valid job index. The update is sent either way,
                // and case 8 sends an empty code when no job is picked.
                if (zhiyeDetailIndex >= 0 && zhiyeDetailIndex < zhiyeDetailList.size()) {
                    tv_work.setText(zhiyeDetailList.get(zhiyeDetailIndex).getValue());
                }
                updateType = 8;
                updateUserInfo();
                cityPop.dismiss();
            }
        });
        cityPop.showAtLocation((View) findViewById(R.id.all_linyout), Gravity.BOTTOM, 0, 0);
    }

    //删除一张形象照片
    private void deletePicture(String pic) {
        // Posts the tile's path to the delete endpoint. Both success and error only hide the
        // loading view, and the response body is not checked.
        HttpParams params = new HttpParams();
        params.put("pic", pic);
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_delxxpic)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<WrapperBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(WrapperBean model) {
                        hideLoading();
                    }

                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }
                });
    }

    //逐张压缩选中的形象照片，全部完成后再上传
    private void compressPictures() {
        showLoading();
        compressedPaths.clear();
        uploadIndex = 0;
        uploadFinished = false;
        // Every compression callback, success or error, counts once. The batch therefore moves on
        // after exactly pendingUploadCount answers, with failed files sent uncompressed.
        pendingUploadCount = pendingPaths.size();
        for (int p = 0; p < pendingUploadCount; p++) {
            // Each listener captures its own localPath, which the error branch uses as a fallback.
            String localPath = pendingPaths.get(p);
            Luban.Builder cutter = Luban.with(this).load(new File(localPath));
            cutter.ignoreBy(100);
            cutter.setCompressListener(new OnCompressListener() {
                private void checkAllCompressed() {
                    uploadIndex++;
                    // For example, with 3 photos the third callback raises uploadIndex to 3, which
                    // is at least 3, so uploadPictures runs once. The flag stops any further call
                    // from starting a second batch.
                    if (uploadIndex >= pendingUploadCount && !uploadFinished) {
                        uploadFinished = true;
                        uploadPictures();
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(int index, File file) {
                    compressedPaths.add(file.getAbsolutePath());
                    checkAllCompressed();
                }

                @Override
                public void onError(int index, Throwable e) {
                    compressedPaths.add(localPath);
                    checkAllCompressed();
                }
            });
            cutter.launch();
        }
    }

    //上传头像
    private void uploadHeadImage(String path) {
        // The upload manager is initialised before every avatar upload. The upload itself runs
        // only in initSucess.
        UploadManager.Holder.getInstance();
        UploadManager.init(new BaseInitCallback() {
            @Override
            public void initSucess() {
                super.initSucess();
                UploadManager.Holder.getInstance().upload("image/", path, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // OkHttp calls back off the main thread, so loading and toasts are posted
                        // to the UI thread.
                        runOnUiThread(() -> {
                            hideLoading();
                            ToastUtils.showToast("上传失败，请重试");
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read on the callback thread before switching threads. The
                        // JSON must have code "0" and data.url for the address to be saved.
                        String body = response.body().string();
                        runOnUiThread(() -> {
                            try {
                                JSONObject object = new JSONObject(body);
                                // A good answer keeps the loading view up and passes the address
                                // to saveHeadImage. An error code hides it and shows the server's
                                // msg.
                                if ("0".equals(object.getString("code"))) {
                                    saveHeadImage(object.getJSONObject("data").getString("url"));
                                } else {
                                    hideLoading();
                                    ToastUtils.showToast(object.optString("msg"));
                                }
                            } catch (JSONException e) {
                                hideLoading();
                                e.printStackTrace();
                            }
                        });
                    }
                });
            }

            @Override
            public void initFail() {
                super.initFail();
                hideLoading();
            }
        });
    }

    //更新用户资料，updateType决定接口和参数
    void updateUserInfo() {
        HttpParams params = new HttpParams();
        String pics = "";
        // Each case sets the endpoint and fills params from views or the stored indexes. The
        // request itself is sent after the switch.
        switch (updateType) {
            case 2:    //修改性别
                updateUrl = BaseNetWorkAllApi.APP_upsex;
                // Sex is read back from the view text: "男" sends "1", anything else sends "2".
                if (tv_sex.getText().toString().equals("男")) {
                    params.put("sex", "1");
                } else {
                    params.put("sex", "2");
                }
                break;
            case 3:    //修改生日
                updateUrl = BaseNetWorkAllApi.APP_upbirthday;
                params.put("birthday", tv_birthday.getText().toString());
                break;
            case 4:    //修改城市

                updateUrl = BaseNetWorkAllApi.APP_saveaddress;
                // Ids are sent only when cities are loaded and areaIndex is not negative. areaId
                // is added only when areas exist. Otherwise all three ids are sent as empty
                // strings.
                if (cityList.size() > 0) {

                    if (areaIndex >= 0) {
                        params.put("provinceid", provinceList.get(provinceIndex).getProvinceid() + "");
                        params.put("cityid", cityList.get(cityIndex).getCityid() + "");
                        if (areaList.size() > 0) {
                            params.put("areaId", areaList.get(areaIndex).getId() + "");
                        }
                    } else {
                        params.put("cityid", "");
                        params.put("provinceid", "");
                        params.put("areaId", "");
                    }
                } else {
                    params.put("cityid", "");
                    params.put("provinceid", "");
                    params.put("areaId", "");
                }
                break;
            case 5:    //修改形象照片

                pendingPaths.clear();
                updateUrl = BaseNetWorkAllApi.APP_upxingxiang;
                // The placeholder has no path, so TextUtils.isEmpty skips it. For example, paths a
                // and b plus uploaded c give "a,b,c,", and the trailing comma is cut to "a,b,c".
                // With nothing to join, no pic parameter is sent.
                for (LocalMedia local : selectList) {
                    if (!TextUtils.isEmpty(local.getPath())) {
                        pics = pics + local.getPath() + ",";
                    }
                }
                for (String url_ : uploadedUrls) {
                    pics = pics + url_ + ",";
                }
                if (!TextUtils.isEmpty(pics)) {
                    params.put("pic", pics.substring(0, pics.length() - 1));
                }
                break;
            case 6:    //修改身高
                updateUrl = BaseNetWorkAllApi.APP_upshengao;
                // Nothing is sent for height unless the list has loaded and the index is not
                // negative.
                if (heightList.size() > 0) {
                    if (heightIndex >= 0) {
                        params.put("shengao", heightList.get(heightIndex).getId() + "");
                    }
                }
                break;
            case 7:    //修改体重
                updateUrl = BaseNetWorkAllApi.APP_uptizhong;
                if (weightList.size() > 0) {
                    if (weightIndex >= 0) {
                        params.put("tizhong", weightList.get(weightIndex).getId() + "");
                    }
                }
                break;
            case 8:    //修改职业
                updateUrl = BaseNetWorkAllApi.APP_upzhiye;
                if (zhiyeDetailList.size() > 0) {
                    if (zhiyeDetailIndex >= 0) {
                        params.put("zhiyecode", zhiyeDetailList.get(zhiyeDetailIndex).getCode() + "");
                    } else {
                        params.put("zhiyecode", "");
                    }
                } else {
                    params.put("zhiyecode", "");
                }
                break;
            case 9:    //修改年收入
                updateUrl = BaseNetWorkAllApi.APP_upnianshouru;
                if (nianshouruList.size() > 0) {
                    if (nianshouruIndex >= 0) {
                        params.put("nianshouru", nianshouruList.get(nianshouruIndex).getId() + "");
                    }
                }
                break;
            default:
                break;
        }
        // Every type posts through ImageUpdateCallBack, which receives this activity.
        showLoading();
        EasyHttp.post(updateUrl)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new ImageUpdateCallBack(this));
    }

    //上传视频
    private void uploadVideo(String path) {
        // The video uses the same "image/" prefix as the photos. The loading view is hidden before
        // the JSON is parsed.
        UploadManager.Holder.getInstance().upload("image/", path, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    ToastUtils.showToast("上传失败，请重试");
                    hideLoading();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                runOnUiThread(() -> {
                    hideLoading();
                    try {
                        JSONObject object = new JSONObject(body);
                        // Code "0" hands data.url to the view model. Any other code shows the
                        // server's msg.
                        if ("0".equals(object.getString("code"))) {
                            String imgUrl = object.getJSONObject("data").getString("url");
                            editViewModel.updateVideo(imgUrl);
                        } else {
                            ToastUtils.showToast(object.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    //保存上传后的头像地址
    void saveHeadImage(String url) {
        // The uploaded address is posted as "image". AvatarUpdateCallBack receives both the
        // activity and the address.
        HttpParams params = new HttpParams();
        params.put("image", url);
        EasyHttp.post(BaseNetWorkAllApi.APP_UPPIC_NEW)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new AvatarUpdateCallBack(this, url));
    }

    //上传压缩后的形象照片，全部成功后更新资料
    void uploadPictures() {
        uploadedUrls.clear();
        // From here the counters follow the uploads: uploadIndex counts the answers and
        // uploadFinished tells that one failed.
        uploadIndex = 0;
        uploadFinished = false;
        // All uploads start together, one per compressed path. Each gets its own
        // PictureUploadCallBack holding this activity, so the answers can arrive in any order.
        for (String path : compressedPaths) {
            UploadManager.Holder.getInstance().upload("image/", path, new PictureUploadCallBack(this));
        }
    }

    /** One photo of the batch could not be uploaded: the batch is not saved. */
    static void onUploadFailure(EditDataActivityCSSJ activity) {
        activity.uploadFinished = true;
        activity.hideLoading();
    }

    /**
     * 昵称、签名和标签的返回结果在这里处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child activity may return no Intent, and then nothing changes.
        if (data == null) return;
        String dataInfo = data.getStringExtra("Result");
        // Every returned result clears the pending photo paths.
        pendingPaths.clear();
        switch (requestCode) {
            case 10001:
                tv_name.setText(dataInfo + "");
                break;
            case 10002:
                tv_qianming.setText(dataInfo + "");
                // The signature case returns rather than breaks. Nothing follows the switch, so
                // the effect is the same.
                return;
            case 10003:
                biaoqianList.clear();
                // The returned labels replace the current ones. For example, "a,b" gives [a, b],
                // and the existing label adapter is notified.
                String[] infor = dataInfo.split(",");
                for (int b = 0; b < infor.length; b++) {
                    biaoqianList.add(infor[b]);
                }
                abelAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 编辑声音
     */
    private boolean isPlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this bind runs, which happens after super.onCreate.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rlVoiceSign, R.id.tvRecordVoice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlVoiceSign:    //语音
                // The first tap copies voiceUrl into playUrl and starts playback. Later taps
                // toggle playback on isPlay.
                if (TextUtils.isEmpty(playUrl)) {
                    Log.e("语音播放", "mp3UrL===>1");
                    playUrl = voiceUrl;
                    startPlay();
                } else {
                    Log.e("语音播放", "mp3UrL===>2");
                    if (!isPlay) {
                        startPlay();
                        Log.e("语音播放", "mp3UrL===>4");
                    } else {
                        stopPlay();
                        Log.e("语音播放", "mp3UrL===>3");
                    }
                }
                break;
            case R.id.tvRecordVoice:    //录制语音
                // Opens the recorder. Nothing here waits for its result.
                startActivity(new Intent(this, VoiceRecordActivity.class));
                break;

        }
    }

    /**
     * True while no player is in use. startPlay creates a player only in that state.
     */
    private boolean isComplete = true;

    private void startPlay() {
        // The playing animation is shown before the checks below, so it is shown even when no clip
        // is played.
        Glide.with(this).asGif().load(R.drawable.voice_play).into(ivVoiceSign);
        // No clip was loaded when voiceUrl was never set, and playUrl is then null.
        if (TextUtils.isEmpty(playUrl)) return;
        if (playUrl.equals("")) return;
        if (playUrl.contains("caf")) return;
        try {
            if (isComplete) {
                Log.e("语音播放", "mp3UrL===>" + playUrl);
                mediaPlayer = new MediaPlayer();//创建MediaPlayer对象

                mediaPlayer.setDataSource(playUrl);  //设置数据源

                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                // Preparation is asynchronous, so playback begins in onPrepared and not in this
                // method.
                mediaPlayer.prepareAsync();//准备


                isComplete = false;
            }


        } catch (IOException e) {
            e.printStackTrace();

            // If setDataSource fails, the half-built player is released and both flags return to
            // idle.
            if (mediaPlayer != null) {
                isPlay = false;
                isComplete = true;
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }

        }

        // The listeners are attached to the current player on each call where one exists.
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {//播放完毕的监听
                                                        if (mediaPlayer != null) {
                                                            // Playback that reaches the end goes through
                                                            // stopPlay, which releases the player and restores
                                                            // the idle icon.
                                                            stopPlay();
                                                        }
                                                    }
                                                }
            );
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                               @Override
                                               public boolean onError(MediaPlayer mp, int what, int extra) {//播放错误的监听
                                                   if (mediaPlayer != null) {
                                                       mediaPlayer.reset();
                                                       mediaPlayer.release();
                                                       mediaPlayer = null;
                                                   }
                                                   // No player is left, so the next tap creates one.
                                                   isPlay = false;
                                                   isComplete = true;
                                                   return true;
                                               }
                                           }
            );
            //完成了播放准备的监听
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                  @Override
                                                  public void onPrepared(MediaPlayer mp) {
                                                      // isPlay turns true only once preparation finishes.
                                                      // The clip is then started and positioned at its
                                                      // beginning.
                                                      isPlay = true;
                                                      mp.start();//开始播放
                                                      mp.seekTo(0);
                                                  }
                                              }

            );
        }

    }

    /**
     * The player is stopped and released. Setting isComplete lets the next startPlay create a
     * new one.
     */
    private void stopPlay() {
        // Restores the idle icon in place of the playing animation.
        Glide.with(this).load(R.drawable.home_voice_start).into(ivVoiceSign);
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        isPlay = false;
        isComplete = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases a player still held when the screen is destroyed.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }
}
