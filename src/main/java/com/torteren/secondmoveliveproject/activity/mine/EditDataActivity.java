/*
 * Edits the signed-in user's profile one field at a time. initData rebuilds the photo wall and
 * labels from the locally stored user, initView sends the loading requests and sets up the view
 * model and grids, and amt paints the rows. Every change ends in saveUserInfo, which switches on
 * dataType and builds that single field's request from the shared lists and indexes. Pickers and
 * popups reach it through updateUserInfo, which first copies pickType in, while the photo flow
 * sets dataType itself. The nested listeners and sibling adapters and callbacks work by reading
 * and writing this activity's package-private fields, so those fields are the state they share.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.oss.upload.core.manager.UploadManager;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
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
import com.torteren.secondmoveliveproject.bean.EditOptionsBean;
import com.torteren.secondmoveliveproject.bean.EditShenGaoBean;
import com.torteren.secondmoveliveproject.bean.EditTizhongBean;
import com.torteren.secondmoveliveproject.bean.MinePersonalBean;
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
import com.torteren.secondmoveliveproject.utils.user.UserInfoUtils;
import com.torteren.secondmoveliveproject.viewmodel.DisturbViewModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The profile editor as the Mine tab opens it: the rows of EditDataActivityCSSJ on its layout, with
 * the requests, popups, pickers and uploads handed to the classes beside it (the column adapters
 * such as ProvinceAdapter, the call-backs) and to the popup buttons nested below. A pick is sent at
 * once; pickType, or dataType, names the field: 3 birthday, 4 address, 5 photos, 6 height, 7
 * weight, 8 job, 9 income.
 */
public class EditDataActivity extends BaseActivity {
    @BindView(R.id.iv_video_add)
    ImageFilterView ivVideoAdd;
    @BindView(R.id.iv_remove_video)
    ImageView ivRemoveVideo;
    @BindView(R.id.tv_video_wall)
    TextView tvVideoWall;
    @BindView(R.id.tv_name)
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
    @BindView(R.id.tv_sm)
    TextView tvSM;
    @BindView(R.id.recy_biaoqingView)
    RecyclerView recy_biaoqingView;
    @BindView(R.id.recy_image)
    RecyclerView recy_image;
    @BindView(R.id.tv_imageNum)
    TextView tv_imageNum;
    @BindView(R.id.iv_voice_tip)
    TextView tvVoiceTip;
    @BindView(R.id.iv_image_tip)
    TextView tvImageTip;
    @BindView(R.id.iv_signature_tip)
    TextView tvSignatureTip;
    @BindView(R.id.tvSignTip)
    TextView tvSignTip;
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

    MinePersonalBean mineBean;
    /**
     * Created in initView. Its refresh event repaints the rows, its message event shows a toast,
     * and its video data goes to UserInfoChangeObserver; updateDefinition and updateVideo send
     * through it.
     */
    DisturbViewModel editViewModel;
    /**
     * Not set in this class; rlVoiceSign does nothing while it is null or empty.
     */
    String voiceUrl;
    /**
     * Non-null exactly while a clip prepares or plays, which makes rlVoiceSign a play/stop toggle.
     */
    private MediaPlayer mediaPlayer;
    /** The request of the last save. */
    String requestTag;
    /**
     * pickType holds what a picker or popup last chose, and updateUserInfo copies it into
     * dataType, which saveUserInfo switches on. The photo flow writes dataType directly and leaves
     * pickType alone.
     */
    int pickType;
    int dataType;

    /**
     * Nothing in this class adds to these lists, so pickOption shows whatever they hold. Each
     * index below keeps the last position picked, starting at 0.
     */
    List<EditShenGaoBean.DataBean> shenGaoList = new ArrayList<>();
    List<EditTizhongBean.DataBean> tiZhongList = new ArrayList<>();
    List<EditNianShouRuBean.DataBean> nianShouRuList = new ArrayList<>();
    private int shenGaoIndex;
    private int tiZhongIndex;
    private int nianShouRuIndex;

    /** Job popup: the categories, the jobs of the chosen one, and no job picked yet. */
    List<EditDataWorkBean.DataBean> workList = new ArrayList<>();
    /**
     * Holds the chosen category's jobs copied from workList. selectedJobIndex -1 means no job is
     * tapped yet, which JobConfirmListener treats as nothing to save.
     */
    List<EditDataWorkBean.DataBean.ZhiyeListBean> jobList = new ArrayList<>();
    int selectedCategoryIndex;
    int selectedJobIndex = -1;
    BaseRecyclerAdapter jobAdapter;

    /** Address popup: the first province, its first city and that city's first area to begin with. */
    List<CityJsonBean.DataBean.ListBean> provinceList = new ArrayList<>();
    /**
     * cityList and areaList are refilled in place with clear then addAll, so the adapters built
     * for each popup keep reading the same objects.
     */
    List<CityJsonBean.DataBean.ListBean.CitiesListBean> cityList = new ArrayList<>();
    List<CityJsonBean.DataBean.ListBean.CitiesListBean.AreaListBean> areaList = new ArrayList<>();
    int provinceIndex;
    int selectedCityIndex;
    int selectedAreaIndex;
    /**
     * Replaced each time the address popup opens. CityAdapter's listener notifies both after it
     * refills areaList.
     */
    BaseRecyclerAdapter cityAdapter;
    BaseRecyclerAdapter areaAdapter;

    /** The photos, then an empty item for the add tile. */
    List<LocalMedia> selectList = new ArrayList<>();
    /**
     * The photo grid. It reads selectList, so its last position is always the add tile.
     */
    BaseRecyclerAdapter baseRVAdapter;
    /**
     * Shown five to a row. Filled from the stored biaoqianname and replaced by the labels screen's
     * result.
     */
    private final List<String> labels = new ArrayList<>();
    private BaseRecyclerAdapter labelAdapter;
    /** The photo batch: compressed files, uploaded addresses, and how many of how many answered. */
    List<String> compressedPaths = new ArrayList<>();
    List<String> uploadedUrls = new ArrayList<>();
    int totalCount;
    int uploadedCount;
    /**
     * Reset at the start of each batch by uploadCompressedImages and set by onUploadItemFailed.
     */
    boolean uploadFailed;

    @Override
    public int getLayoutId() {
        // Every @BindView id above, and the popup anchor all_linyout, must exist in this layout.
        return R.layout.activity_edit_data_cssj;
    }

    @Override
    public void initData() {
        initTitle("编辑资料", "", true);
        // xingxiang holds paths joined by commas, and each becomes a LocalMedia with only its path
        // set. For example, "a.jpg,b.jpg" gives two photos and then the add item.
        if (!TextUtils.isEmpty(userDataBean.xingxiang)) {
            for (String pic : userDataBean.xingxiang.split(",")) {
                LocalMedia media = new LocalMedia();
                media.setPath(pic);
                selectList.add(media);
            }
        }
        // The empty item is appended even when there are no photos, so selectList always has at
        // least one entry and its last entry is the add tile.
        selectList.add(new LocalMedia());
        if (!TextUtils.isEmpty(userDataBean.biaoqianname)) {
            for (String label : userDataBean.biaoqianname.split(",")) {
                // The literal text "null" is skipped, so "a,null" gives one label.
                if (!label.equals("null")) {
                    labels.add(label);
                }
            }
        }
    }

    @Override
    public void initView() {
        // The loading indicator is shown once for all six requests and is not hidden in this
        // method.
        showLoading();
        post(BaseNetWorkAllApi.APP_getMessage, new PersonalInfoCallBack(this));
        post(BaseNetWorkAllApi.APP_getShengao, new ShenGaoCallBack(this));
        post(BaseNetWorkAllApi.APP_getTizhong, new TiZhongCallBack(this));
        post(BaseNetWorkAllApi.APP_getZhiYe, new ZhiYeCallBack(this));
        post(BaseNetWorkAllApi.APP_getNianShouRu, new NianShouRuCallBack(this));
        // On code "0", compared as text, the provinces are appended to provinceList. Any other
        // code or an error leaves the list empty, and the address popup then opens with empty
        // columns.
        post(BaseNetWorkAllApi.APP_getCityList, new SimpleCallBack<CityJsonBean>() {
            @Override
            public void onSuccess(CityJsonBean bean) {
                if ("0".equals(bean.getCode())) {
                    provinceList.addAll(bean.getData().getList());
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });
        editViewModel = new DisturbViewModel();
        // Each refresh event repaints every row from the stored user through amt.
        editViewModel.refreshEvent.observe(this, value -> amt());
        editViewModel.messageEvent.observe(this, bean -> ToastUtils.showToast(bean.msg));
        editViewModel.videoData.observe(this, new UserInfoChangeObserver(this));
        recy_biaoqingView.setLayoutManager(new GridLayoutManager(this, 5));
        labelAdapter = new BaseRecyclerAdapter<String>(this, labels) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                holder.getTextView(R.id.tv_biaoqian).setText(labels.get(position));
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.layout_gexing_item_abel_cssj;
            }
        };
        recy_biaoqingView.setAdapter(labelAdapter);
        recy_image.setLayoutManager(new GridLayoutManager(this, 3));
        baseRVAdapter = new BaseRecyclerAdapter<LocalMedia>(this, selectList) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                ImageView image = holder.getImageView(R.id.iv_image);
                ImageView remove = holder.getImageView(R.id.iv_remove);
                // The last position is the add tile: it shows the add icon, hides the remove
                // button, and opens the picker instead of the preview. For example, with two
                // photos selectList has 3 items and position 2 is the tile.
                boolean addTile = position == selectList.size() - 1;
                remove.setVisibility(addTile ? View.GONE : View.VISIBLE);
                if (addTile) {
                    image.setImageResource(R.drawable.add_image_icon);
                } else {
                    ImageLoader2.loadImage(EditDataActivity.this, selectList.get(position).getPath(), image);
                }
                // With six photos the add tile is the seventh item, and it hides.
                image.setVisibility(position == 6 ? View.GONE : View.VISIBLE);
                // The count excludes the add tile, so 3 items read 2 of 6. It is rewritten on
                // every bind.
                tv_imageNum.setText("个人形象照片(" + (selectList.size() - 1) + "/6)");
                // The listeners capture this bind's position. This stays correct because a removal
                // calls notifyDataSetChanged, which rebinds every row.
                remove.setOnClickListener(v -> deletePicture(position));
                image.setOnClickListener(v -> {
                    if (addTile) {
                        pickPictures();
                    } else {
                        preview(position);
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_pic_layoutimage;
            }
        };
        recy_image.setAdapter(baseRVAdapter);
        // amt runs once both adapters exist, and again on each refresh event.
        amt();
    }

    private <T> void post(String url, SimpleCallBack<T> callBack) {
        // Every request sent through here carries the access token and a timestamp and answers
        // into the given callback.
        EasyHttp.post(url).accessToken(true).timeStamp(true).execute(callBack);
    }

    /** Fills the rows from the user kept on this device, and the video from the kept profile. */
    void amt() {
        ImageLoader2.loadAvatar(this, userDataBean.pic, image_heard);
        tv_name.setText(userDataBean.nick + "");
        // Only sex "2" makes the three tip labels visible. Any other value leaves them as the
        // layout sets them.
        if ("1".equals(userDataBean.sex)) {
            tv_sex.setText("男");
        } else if ("2".equals(userDataBean.sex)) {
            tv_sex.setText("女");
            tvVoiceTip.setVisibility(View.VISIBLE);
            tvImageTip.setVisibility(View.VISIBLE);
            tvSignatureTip.setVisibility(View.VISIBLE);
        }
        // The video, its review state and the definition come from the profile saved through
        // UserInfoUtils, not from userDataBean.
        MinePersonalBean.DataBean info = UserInfoUtils.getUserInfo(this).getData();
        showVideo(info.video);
        // States 0 and 2 each get their own notice, and any other state clears the text.
        tvVideoWall.setText(info.videostate == 0 ? "*视频审核中" : info.videostate == 2 ? "*视频驳回" : "");
        show(tv_qianming, userDataBean.mysign);
        show(tv_birthday, userDataBean.birthday);
        show(tv_address, userDataBean.address);
        show(tv_height, userDataBean.shengao);
        show(tv_weight, userDataBean.tizhong);
        show(tv_work, userDataBean.zhiyename);
        show(tv_nianshouru, userDataBean.nianshouru);
        tvSM.setText(info.definition);
    }

    /** Server fields may carry the text "null": such a value leaves the row as it is. */
    private static void show(TextView view, String value) {
        if (value != null && !value.equals("null")) {
            view.setText(value);
        }
    }

    private void showVideo(String url) {
        // A null or empty url shows the add icon and hides the remove button. Otherwise the
        // video's cover is loaded and removal is offered.
        if (TextUtils.isEmpty(url)) {
            ivVideoAdd.setImageResource(R.drawable.add_image_icon);
            ivRemoveVideo.setVisibility(View.GONE);
        } else {
            ImageLoader.loadVideoCover(url, ivVideoAdd);
            ivRemoveVideo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the video tile with the given url. An empty url puts it back to the add icon.
     */
    void handleUpdateResult(String url) {
        showVideo(url);
    }

    @OnClick(R.id.ll_head)
    public void ll_head() {
        // With &&, storage permission is asked only after the camera check returns true, and any
        // false ends the tap.
        if (requestCameraPermission() && requestStoragePermission()) {
            PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                    .setImageEngine(SelectorImageEngine.Holder.INSTANCE)
                    .setSelectionMode(SelectModeConfig.SINGLE)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            if (result.isEmpty()) {
                                return;
                            }
                            LocalMedia media = result.get(0);
                            // A cropped path wins over the real path. With neither, the method
                            // returns before any loading shows.
                            String path = TextUtils.isEmpty(media.getCutPath()) ? media.getRealPath() : media.getCutPath();
                            if (TextUtils.isEmpty(path)) {
                                return;
                            }
                            showLoading();
                            // ignoreBy(100) sets the size under which Luban leaves a file as it
                            // is. On success the compressed file is uploaded, and on error the
                            // original path is uploaded instead.
                            Luban.with(EditDataActivity.this).load(new File(path)).ignoreBy(100)
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onSuccess(int index, File file) {
                                            uploadHead(file.getAbsolutePath());
                                        }

                                        @Override
                                        public void onError(int index, Throwable e) {
                                            uploadHead(path);
                                        }
                                    }).launch();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }

    private void uploadHead(String path) {
        // This UploadManager is the fully qualified one from com.cloud.storage, not the imported
        // com.oss class used for the photo wall and the video.
        com.cloud.storage.upload.core.UploadManager.init(new ImageUploadInitCallBack(this, path));
    }

    /** Saves the uploaded avatar. */
    void onImageUploaded(String url) {
        // The new avatar address is sent to the server, and HeadUploadCallBack gets the same url
        // along with this activity.
        EasyHttp.post(BaseNetWorkAllApi.APP_UPPIC_NEW)
                .params("image", url)
                .accessToken(true)
                .timeStamp(true)
                .execute(new HeadUploadCallBack(this, url));
    }

    /** Picks up to the free places of the six, compresses each, then uploads them all. */
    private void pickPictures() {
        // selectList counts the add tile, so two photos give size 3 and allow up to 7 - 3 = 4 more
        // picks. A size above 7 returns before any permission is asked.
        if (selectList.size() > 7 || !requestCameraPermission() || !requestStoragePermission()) {
            return;
        }
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                .setImageEngine(SelectorImageEngine.Holder.INSTANCE)
                .setMaxSelectNum(7 - selectList.size())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result.isEmpty()) {
                            return;
                        }
                        showLoading();
                        // dataType is set directly, so a saveUserInfo call that follows sends the
                        // photo list. Calling updateUserInfo instead would overwrite dataType with
                        // pickType.
                        dataType = 5;
                        // The batch state is reset before the first compression is launched,
                        // because the compressions run asynchronously with listeners that are
                        // given this activity.
                        compressedPaths.clear();
                        totalCount = result.size();
                        for (LocalMedia media : result) {
                            // Each picked file gets its own compression run and listener, which
                            // carries its original real path.
                            Luban.with(EditDataActivity.this).load(new File(media.getRealPath())).ignoreBy(100)
                                    .setCompressListener(new ImageCompressListener(EditDataActivity.this, media.getRealPath()))
                                    .launch();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    void uploadCompressedImages() {
        // The counters are reset once per batch, before any upload starts, because every upload
        // listener reports back to this activity.
        uploadedUrls.clear();
        uploadedCount = 0;
        uploadFailed = false;
        for (String path : compressedPaths) {
            // Every compressed file is uploaded under the "image/" prefix with its own
            // ImageUploadListener.
            UploadManager.Companion.getInstance().upload("image/", path, new ImageUploadListener(this));
        }
    }

    /** A photo of the batch could not be uploaded: the batch is not saved. */
    void onUploadItemFailed() {
        // The flag stays true until the next uploadCompressedImages resets it.
        uploadFailed = true;
        hideLoading();
    }

    private void deletePicture(int position) {
        showLoading();
        // The path is read into the request before the item is removed. Removing first would send
        // the next photo's path.
        EasyHttp.post(BaseNetWorkAllApi.APP_delxxpic)
                .params("pic", selectList.get(position).getPath())
                .accessToken(true)
                .timeStamp(true)
                .execute(new EditDataCallBack(this));
        // The photo leaves the grid right away, before the server answers, and EditDataCallBack
        // handles the reply.
        selectList.remove(position);
        baseRVAdapter.notifyDataSetChanged();
    }

    private void preview(int position) {
        List<ImageViewInfo> images = new ArrayList<>();
        // The add tile is left out, so preview indexes match grid positions: tapping grid position
        // 1 opens the second photo.
        for (int i = 0; i < selectList.size() - 1; i++) {
            ImageViewInfo info = new ImageViewInfo();
            info.url = selectList.get(i).getPath();
            images.add(info);
        }
        PreviewBuilder.from(this).setData(images).setSingleFling().setDragDisabled().setCurrentIndex(position)
                .setType(PreviewBuilder.IndicatorType.Number).start();
    }

    @OnClick(R.id.ll_nicheng)
    public void ll_nicheng() {
        // Request codes 10001, 10002 and 10003 are matched in onActivityResult to the name,
        // signature and label rows.
        startActivityForResult(new Intent(this, AmentNameActivity.class), 10001);
    }

    @OnClick(R.id.ll_signature)
    public void ll_signature() {
        startActivityForResult(new Intent(this, EditQianMingActivity.class).putExtra("type", "singer"), 10002);
    }

    @OnClick(R.id.ll_biaoqian)
    public void ll_biaoqian() {
        startActivityForResult(new Intent(this, EditlAbelActivity.class), 10003);
    }

    @OnClick(R.id.ll_sm)
    public void ll_sm() {
        // The picked definition shows in its row at once and is sent through the view model. The
        // choices come from BaseAppLication.definitionList.
        MoreMenuDialog dialog = new MoreMenuDialog(this);
        dialog.binding.tvTitle.setText("选择类型");
        dialog.setData(BaseAppLication.definitionList);
        dialog.onItemSelectedListener = item -> {
            tvSM.setText(item);
            dialog.dialog.dismiss();
            editViewModel.updateDefinition(item);
        };
    }

    @OnClick(R.id.ll_birthday)
    public void ll_birthday() {
        // The picker starts from the fixed date 1994-01-01, not from the stored birthday, and its
        // maximum is today's date. BirthdayPickListener handles the choice.
        List<Integer> birth = DateUtils.splitDate("1994-01-01");
        List<Integer> today = DateUtils.splitDate(DateUtils.getToday());
        new DatePickerDialog.Builder(this).setOnDateSelectedListener(new BirthdayPickListener(this))
                .setSelectYear(birth.get(0) - 1).setSelectMonth(birth.get(1) - 1).setSelectDay(birth.get(2) - 1)
                .setMaxYear(today.get(0)).setMaxMonth(today.get(1)).setMaxDay(today.get(2))
                .create().show();
    }

    @OnClick(R.id.ll_height)
    public void ll_height() {
        // Height, weight and income share pickOption. The lambda stores the picked position in the
        // matching index before saveUserInfo reads that index.
        pickOption(shenGaoList, tv_height, 6, index -> shenGaoIndex = index);
    }

    @OnClick(R.id.ll_weight)
    public void ll_weight() {
        pickOption(tiZhongList, tv_weight, 7, index -> tiZhongIndex = index);
    }

    @OnClick(R.id.ll_nianshouru)
    public void ll_nianshouru() {
        pickOption(nianShouRuList, tv_nianshouru, 9, index -> nianShouRuIndex = index);
    }

    /** Picks one of the options into its row and saves it with the given pickType. */
    private void pickOption(List<? extends EditOptionsBean.Option> options, TextView row, int type, SinglePicker.OnPickListener chosen) {
        // Picker rows are the options' values in list order, so a picked index points to the same
        // entry in items and in options, and saveUserInfo sends that entry's id.
        List<String> items = new ArrayList<>();
        for (EditOptionsBean.Option option : options) {
            items.add(option.getValue());
        }
        SinglePicker picker = new SinglePicker(this);
        picker.setData(items);
        // The order matters: the index is stored and pickType is set before updateUserInfo copies
        // pickType into dataType. For example, picking row 3 of the heights sets shenGaoIndex to 3
        // and pickType to 6, and sends the id of shenGaoList.get(3) as shengao.
        picker.onPickListener = index -> {
            chosen.onPick(index);
            row.setText(items.get(index));
            pickType = type;
            updateUserInfo();
        };
        picker.show();
    }

    @OnClick(R.id.ll_address)
    public void ll_address() {
        View view = View.inflate(this, R.layout.activity_city_dialog, null);
        PopupWindow popup = popup(view, "请选择城市");
        // The columns start from the current provinceIndex and selectedCityIndex. With no
        // provinces loaded, cityList and areaList keep whatever they held before.
        if (!provinceList.isEmpty()) {
            cityList.clear();
            cityList.addAll(provinceList.get(provinceIndex).getCitiesList());
            areaList.clear();
            if (!cityList.isEmpty()) {
                // selectedCityIndex is used as it stands, so it must fit the chosen province's
                // city list.
                areaList.addAll(cityList.get(selectedCityIndex).getAreaList());
            }
        }
        // The area column is made visible here. The job popup uses the same layout and leaves it
        // as the layout sets it.
        view.findViewById(R.id.recy_right_area).setVisibility(View.VISIBLE);
        column(view, R.id.recy_left_sheng, new ProvinceAdapter(this, this, provinceList));
        // cityAdapter and areaAdapter are assigned as they are created, so CityAdapter's click
        // listener can notify them.
        column(view, R.id.recy_right_city, cityAdapter = new CityAdapter(this, this, cityList));
        column(view, R.id.recy_right_area, areaAdapter = new AreaAdapter(this, this, areaList));
        view.findViewById(R.id.tv_finish).setOnClickListener(new PopupCancelListener(this, popup));
        view.findViewById(R.id.tv_city_queding).setOnClickListener(new AddressConfirmListener(this, popup));
        popup.showAtLocation((View) findViewById(R.id.all_linyout), Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.ll_work)
    public void ll_work() {
        View view = View.inflate(this, R.layout.activity_city_dialog, null);
        PopupWindow popup = popup(view, "请选择职业");
        // Categories go on the left and the chosen category's jobs on the right. selectedJobIndex
        // is not reset, so a job index picked earlier still stands.
        if (!workList.isEmpty()) {
            jobList.clear();
            jobList.addAll(workList.get(selectedCategoryIndex).getZhiyeList());
        }
        column(view, R.id.recy_left_sheng, new JobCategoryAdapter(this, this, workList));
        column(view, R.id.recy_right_city, jobAdapter = new JobAdapter(this, this, jobList));
        view.findViewById(R.id.tv_finish).setOnClickListener(new PopupCancelListener(this, popup));
        view.findViewById(R.id.tv_city_queding).setOnClickListener(new JobConfirmListener(this, popup));
        popup.showAtLocation((View) findViewById(R.id.all_linyout), Gravity.BOTTOM, 0, 0);
    }

    /** A bottom popup over the dimmed screen, which lights again when it closes. */
    private PopupWindow popup(View view, String title) {
        // Because the popup is focusable and outside-touchable, a tap outside it or Back closes
        // it. Either way, the dismiss listener restores full brightness.
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(R.style.anim_menu_bottombar);
        dim(0.8f);
        popup.setOnDismissListener(() -> dim(1f));
        ((TextView) view.findViewById(R.id.tv_title_dialog)).setText(title);
        return popup;
    }

    private void dim(float alpha) {
        // Sets the alpha of the whole activity window: 0.8 while a popup is open, 1 after it
        // closes.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    private void column(View view, int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = view.findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    void updateUserInfo() {
        // Picker and popup saves all pass through here, so the field sent is the one pickType
        // names.
        dataType = pickType;
        saveUserInfo();
    }

    /** Sends the field dataType names; the answer's message shows, a photo list redraws the wall. */
    void saveUserInfo() {
        HttpParams params = new HttpParams();
        // Each case sets requestTag to its endpoint and reads its value from the shared lists and
        // indexes. A dataType with no case, such as 0 before any pick, returns before loading
        // shows.
        switch (dataType) {
            case 3:
                requestTag = BaseNetWorkAllApi.APP_upbirthday;
                params.put("birthday", tv_birthday.getText().toString());
                break;
            case 4:
                requestTag = BaseNetWorkAllApi.APP_saveaddress;
                // The ids are sent as text. areaId is sent empty when the chosen city has no
                // areas.
                params.put("provinceid", provinceList.get(provinceIndex).getProvinceid() + "");
                params.put("cityid", cityList.get(selectedCityIndex).getCityid() + "");
                params.put("areaId", areaList.isEmpty() ? "" : areaList.get(selectedAreaIndex).getId() + "");
                break;
            case 5:
                requestTag = BaseNetWorkAllApi.APP_upxingxiang;
                List<String> pics = new ArrayList<>();
                // Entries that have a path go first; the add tile has none and is skipped. The
                // newly uploaded urls are appended after them, and all are joined with commas, so
                // two kept photos and one upload give "p1,p2,u1".
                for (LocalMedia media : selectList) {
                    if (!TextUtils.isEmpty(media.getPath())) {
                        pics.add(media.getPath());
                    }
                }
                pics.addAll(uploadedUrls);
                params.put("pic", TextUtils.join(",", pics));
                break;
            case 6:
                requestTag = BaseNetWorkAllApi.APP_upshengao;
                params.put("shengao", shenGaoList.get(shenGaoIndex).getId() + "");
                break;
            case 7:
                requestTag = BaseNetWorkAllApi.APP_uptizhong;
                params.put("tizhong", tiZhongList.get(tiZhongIndex).getId() + "");
                break;
            case 8:
                requestTag = BaseNetWorkAllApi.APP_upzhiye;
                // zhiyecode is read at selectedJobIndex, and JobConfirmListener checks that this
                // index is at least 0 before it saves.
                params.put("zhiyecode", jobList.get(selectedJobIndex).getCode());
                break;
            case 9:
                requestTag = BaseNetWorkAllApi.APP_upnianshouru;
                params.put("nianshouru", nianShouRuList.get(nianShouRuIndex).getId() + "");
                break;
            default:
                return;
        }
        showLoading();
        // Only the photo list answers into ImageListCallBack; every other field answers into
        // EditDataCallBack.
        EasyHttp.post(requestTag)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(dataType == 5 ? new ImageListCallBack(this) : new EditDataCallBack(this));
    }

    @OnClick(R.id.iv_video_add)
    public void ivVideoAddClick() {
        // One video is picked, and its real path is uploaded under the "video/" prefix while a
        // progress text shows. VideoUploadListener gets the answer.
        if (requestPermission()) {
            PictureSelector.create(this).openGallery(SelectMimeType.ofVideo())
                    .setImageEngine(SelectorImageEngine.Holder.INSTANCE)
                    .setSelectionMode(SelectModeConfig.SINGLE)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            if (result.isEmpty()) {
                                return;
                            }
                            showLoading("上传中。。。");
                            UploadManager.Companion.getInstance().upload("video/", result.get(0).getRealPath(),
                                    new VideoUploadListener(EditDataActivity.this));
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }

    @OnClick(R.id.iv_remove_video)
    public void ivVideoRemoveClick() {
        showLoading();
        // Removing the video sends an empty video address through the view model.
        editViewModel.updateVideo("");
    }

    /** Plays the voice signature, or stops it when it plays. */
    @OnClick(R.id.rlVoiceSign)
    public void rlVoiceSign() {
        // A second tap while a clip prepares or plays stops it instead of starting another.
        if (mediaPlayer != null) {
            stopVoice();
            return;
        }
        if (TextUtils.isEmpty(voiceUrl)) {
            return;
        }
        Glide.with(this).asGif().load(R.drawable.voice_play).into(ivVoiceSign);
        mediaPlayer = new MediaPlayer();
        // prepareAsync returns at once and playback starts from the prepared listener. Completion
        // or an error both go to stopVoice, which restores the idle icon and releases the player.
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer.setOnCompletionListener(mp -> stopVoice());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            stopVoice();
            return true;
        });
        try {
            mediaPlayer.setDataSource(voiceUrl);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A data source that cannot be set is handled the same way as a playback error.
            stopVoice();
        }
    }

    private void stopVoice() {
        Glide.with(this).load(R.drawable.home_voice_start).into(ivVoiceSign);
        release();
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the field lets the next tap start a new clip.
            mediaPlayer = null;
        }
    }

    @OnClick(R.id.tvRecordVoice)
    public void tvRecordVoice() {
        startActivity(new Intent(this, VoiceRecordActivity.class));
    }

    /** The child screens give the saved nickname, signature or labels (comma-separated). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing intent or Result extra is ignored, so backing out of a child screen leaves the
        // rows as they were. The result code is not checked.
        String result = data == null ? null : data.getStringExtra("Result");
        if (result == null) {
            return;
        }
        if (requestCode == 10001) {
            tv_name.setText(result);
        } else if (requestCode == 10002) {
            tv_qianming.setText(result);
        } else if (requestCode == 10003) {
            labels.clear();
            // Empty parts are dropped, so "a,,b" gives two labels. The new labels replace the old
            // ones rather than adding to them.
            for (String label : result.split(",")) {
                if (!label.isEmpty()) {
                    labels.add(label);
                }
            }
            labelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // The voice player is released before the activity goes, so no clip keeps playing.
        release();
        super.onDestroy();
    }

    /**
     * Cancel button of a popup. It closes the popup without applying any selection.
     */
    static final class PopupCancelListener implements View.OnClickListener {

        PopupCancelListener(EditDataActivity activity,PopupWindow popupWindow){
            this.activity=activity;
            this.popupWindow=popupWindow;
        }

        private final EditDataActivity activity;
        private final PopupWindow popupWindow;

        @Override
        public final void onClick(View view) {
            // Both the address and job popups use this listener, and the dismiss triggers the
            // dim(1f) listener that popup set.
            this.popupWindow.dismiss();
        }
    }

    /**
     * Confirm button of the address popup. The popup closes first, whatever happens next.
     */
    static final class AddressConfirmListener implements View.OnClickListener {
        AddressConfirmListener(EditDataActivity activity,PopupWindow popupWindow){
            this.activity=activity;
            this.popupWindow=popupWindow;
        }

        private final EditDataActivity activity;
        private final PopupWindow popupWindow;

        @Override
        public final void onClick(View view) {
            this.popupWindow.dismiss();
            // With no cities loaded, it only shows a prompt and nothing is saved.
            if(this.activity.cityList.size()>0){
                // A negative selectedCityIndex closes the popup and saves nothing. pickType 4 is
                // set before updateUserInfo copies it.
                if(this.activity.selectedCityIndex>=0){
                    this.activity.pickType=4;
                    if(this.activity.areaList.size()>0){
                        // The address text is the city name followed directly by the area name, with
                        // no separator.
                        this.activity.tv_address.setText(""+this.activity.cityList.get(this.activity.selectedCityIndex).getCity()+this.activity.areaList.get(this.activity.selectedAreaIndex).getName());
                    }else {
                        this.activity.tv_address.setText(""+this.activity.cityList.get(this.activity.selectedCityIndex).getCity());
                    }
                    this.activity.updateUserInfo();
                }
            }else{
                ToastUtils.showToast("请选择城市");
            }
        }

    }

    /**
     * Confirm button of the job popup. With a job selected it sets pickType 8, writes the job name
     * into its row and saves it.
     */
    static final class JobConfirmListener implements View.OnClickListener {

        JobConfirmListener(EditDataActivity activity,PopupWindow popupWindow){
            this.activity=activity;
            this.popupWindow=popupWindow;
        }

        private final EditDataActivity activity;
        private final PopupWindow popupWindow;

        @Override
        public final void onClick(View view) {
            // The popup closes first. With no jobs to pick from, it only shows a prompt.
            this.popupWindow.dismiss();
            if(this.activity.jobList.size()>0){
                // selectedJobIndex stays -1 until a job is tapped, so confirming without a tap
                // only closes the popup.
                if(this.activity.selectedJobIndex>=0){
                    this.activity.pickType=8;
                    // The occupation text shows only the job name, without its category.
                    this.activity.tv_work.setText(""+this.activity.jobList.get(this.activity.selectedJobIndex).getName());
                    this.activity.updateUserInfo();
                }
            }else{
                ToastUtils.showToast("请选择职业");
            }
        }

    }
}
