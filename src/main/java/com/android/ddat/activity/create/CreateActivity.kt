/*
 * Provides the screen for composing and publishing a club activity: a title, detail text, up to
 * nine images, a location, a time range, participant limits, a price type and amount, and an
 * enrollment deadline. Field edits go to CreateActivityViewModel, and the screen redraws from its
 * createActivityEntity LiveData instead of tracking the values itself. Publish results come back
 * on publishState. Images live in mItems, a list shared with a MultiTypeAdapter, and an add tile
 * stays last while fewer than nine images are chosen. Picker, dialog, location and camera results
 * all return through the listener interfaces or onActivityResult.
 */
package com.android.ddat.activity.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.InputFilter
import android.text.method.ScrollingMovementMethod
import android.view.MotionEvent
import android.widget.Scroller
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.android.ddat.activity.R
import com.android.ddat.activity.create.adapter.AddImageViewBinder
import com.android.ddat.activity.create.adapter.SelectedImageViewBinder
import com.android.ddat.activity.create.entity.AddImageEntity
import com.android.ddat.activity.create.entity.SelectedImageEntity
import com.android.ddat.activity.databinding.CommunityActivityCreateActivityBinding
import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.app.export.entity.UserInfo
import com.android.ddat.app.export.pagemanager.IFoundPageManager
import com.android.ddat.library.ui.R.color
import com.android.ddat.map.IMapPageManager
import com.android.ddat.map.entity.PoiEntity
import com.android.ddat.payexport.IPayPageManager
import com.android.ddat.toastexport.IToast
import com.android.ddat.ui.rv.GridSpaceItemDecoration
import com.tornerex.common.base.view.BaseActivity
import com.tornerex.diantu.ui.imagepicker.bean.ImageItem
import com.tornerex.diantu.ui.imagepicker.bean.MimeType
import com.tornerex.diantu.ui.imagepicker.bean.selectconfig.MultiSelectConfig
import com.tornerex.diantu.ui.imagepicker.data.OnImagePickCompleteListener
import com.tornerex.diantu.utils.RedBookPresenter
import com.tornerex.diantu.ui.personal.gallery.InputFilterMinMax
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction
import com.tornerex.library.utils.KeyboardUtils
import com.tornerex.library.utils.dp
import com.tornerex.library.utils.log.CLog
import com.bumptech.glide.c_2
import com.drakeet.multitype.MultiTypeAdapter
import me.drakeet.multitype.Items
import app.picker.bridge.PickCallbackBridge
import com.tornerex.diantu.ui.imagepicker.activity.preview.MultiImagePreviewActivity
import locator.ImplementationLocator
import picker.MultiPickerBuilder
import java.io.File

/**
 * Implements the callbacks for the add tile, the picture-source dialog, the price dialog and taps
 * on selected images, so every one of them lands back in this activity.
 */
class CreateActivity : BaseActivity<CommunityActivityCreateActivityBinding>(),
    AddImageViewBinder.OnAddImageClickListener, ChoosePictureTypeDialogFragment.IOnChoosePictureTypeListener,
    ActivityPriceSettingDialogFragment.IActivityPriceSettingListener,
    SelectedImageViewBinder.SelectedImageClickListener {
    
    companion object {
        /**
         * CLUB_ID is the intent extra key read by clubId; the two request codes tell the location
         * and camera results apart in onActivityResult; MAX_IMAGE_COUNT caps the picker and
         * decides whether the add tile is shown.
         */
        private const val TAG = "CreateActivity"
        const val CLUB_ID = "CLUB_ID"
        private const val REQUEST_CODE_LOCATION = 1
        private const val REQUEST_CODE_TAKE_PHOTO = 2
        private const val MAX_IMAGE_COUNT = 9
    }
    
    private val mAddImageEntity by lazy { AddImageEntity() }
    private val mItems by lazy { Items() }
    /**
     * The adapter holds mItems itself, so every change to mItems must be followed by a notify
     * call, or the grid shows stale or mismatched rows.
     */
    private val mAdapter by lazy {
        MultiTypeAdapter().apply {
            register(SelectedImageEntity::class.java, SelectedImageViewBinder(this@CreateActivity))
            register(AddImageEntity::class.java, AddImageViewBinder(this@CreateActivity))
            items = mItems
        }
    }
    internal val mViewModel by lazy { getViewModel(CreateActivityViewModel::class.java) }
    
    private val clubId by lazy {
        intent.getStringExtra(CLUB_ID)
    }
    
    /**
     * Clears focus from both text boxes and hides the keyboard at once, then does the same again
     * 100 ms later on the detail view's queue, so focus regained within that window is dropped
     * too.
     */
    private fun hideKeyboard() {
        mViewBiding.etActivityDetail.clearFocus()
        mViewBiding.etActivityTitle.clearFocus()
        KeyboardUtils.hideSoftInput(mViewBiding.etActivityDetail)
        mViewBiding.etActivityDetail.postDelayed({
            mViewBiding.etActivityTitle.clearFocus()
            mViewBiding.etActivityDetail.clearFocus()
            KeyboardUtils.hideSoftInput(mViewBiding.etActivityDetail)
        }, 100)
    }
    
    private fun initObserver() {
        // Redraws every field from the entity on each emission. Location and time fall back to
        // placeholder text in grey (c_999999) when unset and turn dark (c_333333) once a value
        // exists.
        mViewModel.createActivityEntity.observe(this) {
            mViewBiding.settingLineActivityNumber.setRightText(it.formatNum())
            
            val color333 = ContextCompat.getColor(this, color.c_333333)
            val color999 = ContextCompat.getColor(this, color.c_999999)
            mViewBiding.tvActivityLocation.text = it.coordinateName ?: "活动地址"
            if (it.coordinateName != null) {
                mViewBiding.tvActivityLocation.setTextColor(color333)
            } else {
                mViewBiding.tvActivityLocation.setTextColor(color999)
            }
            // The "aa" payWay highlights option A and "user" highlights option B; any other value,
            // including null, leaves both options unhighlighted.
            when (it.payWay) {
                "aa" -> {
                    mViewBiding.tvActivityPriceTypeA.setBackgroundResource(R.drawable.activity_shape_r4_ffd336_f5f5f8)
                    mViewBiding.tvActivityPriceTypeB.setBackgroundResource(R.drawable.activity_shape_r4_f5f5f8)
                }
                "user" -> {
                    mViewBiding.tvActivityPriceTypeB.setBackgroundResource(R.drawable.activity_shape_r4_ffd336_f5f5f8)
                    mViewBiding.tvActivityPriceTypeA.setBackgroundResource(R.drawable.activity_shape_r4_f5f5f8)
                }
                else -> {
                    mViewBiding.tvActivityPriceTypeA.setBackgroundResource(R.drawable.activity_shape_r4_f5f5f8)
                    mViewBiding.tvActivityPriceTypeB.setBackgroundResource(R.drawable.activity_shape_r4_f5f5f8)
                }
            }
            mViewBiding.settingLineActivityPrice.setRightText(it.integral?.toString())
            mViewBiding.tvActivityTime.text = it.formatStartAndEndTime ?: "活动时间"
            if (it.formatStartAndEndTime != null) {
                mViewBiding.tvActivityTime.setTextColor(color333)
            } else {
                mViewBiding.tvActivityTime.setTextColor(color999)
            }
            mViewBiding.settingLineActivityEnrollEndTime.setRightText(it.formatEnrollEndTime())
        }
        // Re-enables the publish button for any result, undoing the disable done on click. Code 0
        // returns RESULT_OK and closes the screen, 201 opens the charge dialog, and any other code
        // toasts the message.
        mViewModel.publishState.observe(this) {
            mViewBiding.tvCreateActivity.isEnabled = true
            when (it.code) {
                0 -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                201 -> {
                    // The charge amount is the current integral, or 0 when the entity or its
                    // integral is null, so the dialog always gets a number string.
                    val integral = mViewModel.createActivityEntity.value?.integral ?: 0
                    val chargeDialog = (c_2.d(IPayPageManager::class.java).get() as IPayPageManager)
                        .getChargeDialog(this, integral.toString())
                    chargeDialog?.show(supportFragmentManager, "getChargeDialog")
                }
                else -> {
                    c_2.d(IToast::class.java).get().showToast(it.message ?: "")
                }
            }
        }
    }
    
    /**
     * Diffs the picker result against mItems by path, not by object. For example, with mItems [A,
     * B, add] and pictures [B, C], C is appended and A removed, giving [B, add, C]. The add tile
     * is then moved to the end, giving [B, C, add].
     */
    private fun onSelectedImageChange(pictures: ArrayList<ImageItem>) {
        val newItems = pictures.map { SelectedImageEntity(it, it.path) }
        val addItems = ArrayList<SelectedImageEntity>()
        for (newItem in newItems) {
            if (mItems.any { it is SelectedImageEntity && it.path == newItem.path }.not()) {
                addItems.add(newItem)
            }
        }
        val removeItems = ArrayList<SelectedImageEntity>()
        val selectedImages = mItems.filterIsInstance<SelectedImageEntity>()
        for (selectedImage in selectedImages) {
            if (pictures.any { it.path == selectedImage.path }.not()) {
                removeItems.add(selectedImage)
            }
        }
        mItems.addAll(addItems)
        mItems.removeAll(removeItems)
        mItems.remove(mAddImageEntity)
        // The add tile is removed first, so the size here counts images only; with nine images no
        // add tile is put back.
        val needAddImage = mItems.size < MAX_IMAGE_COUNT
        if (needAddImage) {
            mItems.add(mAddImageEntity)
        }
        mAdapter.notifyDataSetChanged()
    }
    
    private fun showExitTipsDialog() {
        HisignDialog.MessageDialogBuilder(this)
            .setMessage("退出后当前编辑内容将会被清空，确定退出？")
            .addAction("取消") { dialog, index -> dialog.dismiss() }
            .addAction(0, "确定", 0, HisignDialogAction.ActionListener { dialog, index ->
                finish()
            }).show()
    }
    
    private fun showTipsDialog(content: String) {
        HisignDialog.MessageDialogBuilder(this)
            .setMessage(content)
            .addAction(0, "我知道了", 0) { dialog, index ->
                dialog.dismiss()
            }.show()
    }
    
    /**
     * The observers are attached here, and the list starts with only the add tile, so the grid
     * first shows just the add button.
     */
    override fun initData() {
        initObserver()
        mItems.add(mAddImageEntity)
        mAdapter.notifyDataSetChanged()
    }
    
    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.actionBar.setBackClickListener {
            showExitTipsDialog()
        }
        // The system back gesture and the toolbar back button both ask for confirmation instead of
        // closing, because leaving discards all edits.
        onBackPressedDispatcher.addCallback {
            showExitTipsDialog()
        }
        mViewBiding.rvActivityImage.apply {
            layoutManager = GridLayoutManager(this@CreateActivity, 3)
            adapter = mAdapter
            addItemDecoration(GridSpaceItemDecoration(8.dp, 8.dp))
        }
        mViewBiding.etActivityTitle.filters = arrayOf<InputFilter>(InputFilterMinMax(this, 30, 1))
        mViewBiding.etActivityDetail.filters = arrayOf<InputFilter>(InputFilterMinMax(this, 1000, 1))
        // The detail box gets its own Scroller, scroll bar and ScrollingMovementMethod so long
        // text scrolls inside the view rather than growing it.
        mViewBiding.etActivityDetail.setScroller(Scroller(this))
        mViewBiding.etActivityDetail.isVerticalScrollBarEnabled = true
        mViewBiding.etActivityDetail.movementMethod = ScrollingMovementMethod()
        // Keep the parent from taking over the scroll gesture while the detail text is scrolled
        mViewBiding.etActivityDetail.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // DOWN and MOVE stop the parent from intercepting, so a drag inside the text
                // scrolls the text rather than the page; UP hands control back.
                v.parent.requestDisallowInterceptTouchEvent(true)
            }
            var result = false
            if (event.action == MotionEvent.ACTION_MOVE) {
                v.parent.requestDisallowInterceptTouchEvent(true)
            }
            if (event.action == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Returning false lets the EditText still handle the event itself, for cursor
            // placement and its own scrolling.
            result
        }
        
        mViewBiding.tvActivityLocation.setOnClickListener {
            c_2.d(IMapPageManager::class.java).get().startLocationChooseActivityForResult(
                this,
                false,
                REQUEST_CODE_LOCATION
            )
        }
        mViewBiding.tvActivityTime.setOnClickListener {
            val startTime = mViewModel.createActivityEntity.value?.startTime
            val endTime = mViewModel.createActivityEntity.value?.endTime
            // The current start and end times are passed in so the dialog opens on the existing
            // choice; both are null before any time is set.
            ActivityDateChooseDialogFragment.getInstance(startTime, endTime)
                .show(supportFragmentManager, "ActivityDateChooseDialogFragment")
        }
        mViewBiding.settingLineActivityNumber.setOnLeftIconClickListener {
            showTipsDialog("到达报名截止时间时，如报名人数小于活动最少人数，则活动自动取消")
        }
        mViewBiding.settingLineActivityNumber.setOnRightClickListener {
            val minNum = mViewModel.createActivityEntity.value?.minUserNum
            val maxNum = mViewModel.createActivityEntity.value?.maxUserNum
            ActivityNumberSettingDialogFragment.newInstance(
                minNum,
                maxNum,
                object : ActivityNumberSettingDialogFragment.IActivityNumberSettingListener {
                    override fun onConfirm(minNum: Int, maxNum: Int) {
                        mViewModel.onActivityNumChanged(minNum, maxNum)
                        hideKeyboard()
                    }
                    
                    override fun onCancel() {
                        hideKeyboard()
                    }
                }).show(supportFragmentManager, "ActivityNumberSettingDialogFragment")
        }
        mViewBiding.tvActivityPriceTypeA.setOnClickListener {
            mViewModel.onSelectPriceTypeA()
        }
        mViewBiding.tvActivityPriceTypeB.setOnClickListener {
            mViewModel.onSelectPriceTypeB()
        }
        mViewBiding.settingLineActivityPrice.setOnLeftIconClickListener {
            showTipsDialog("活动当天准时到场并在平台签到后，所交鸽子费退还，未到现场参与活动的，鸽子费不予退还")
        }
        mViewBiding.settingLineActivityPrice.setOnRightClickListener {
            val integral = mViewModel.createActivityEntity.value?.integral
            ActivityPriceSettingDialogFragment.newInstance(integral, this)
                .show(supportFragmentManager, "ActivityPriceSettingDialogFragment")
        }
        // The enrollment deadline can only be chosen once a start time exists and that start time
        // is still in the future, since the dialog is bounded by it.
        mViewBiding.settingLineActivityEnrollEndTime.setOnRightClickListener {
            hideKeyboard()
            val time = mViewModel.createActivityEntity.value?.enrollEndTime
            val startTime = mViewModel.createActivityEntity.value?.startTime
            if (startTime == null) {
                c_2.d(IToast::class.java).get().showToast("请先选择活动开始和结束时间")
                return@setOnRightClickListener
            }
            // startTime is compared with System.currentTimeMillis, so both are epoch milliseconds.
            // A start already reached clears the stored time range, forcing the user to choose it
            // again.
            if (startTime <= System.currentTimeMillis()) {
                mViewModel.clearActivityTime()
                c_2.d(IToast::class.java).get().showToast("活动开始时间不能小于当前时间")
                return@setOnRightClickListener
            }
            ActivityEnrollDateChooseDialogFragment.getInstance(time, startTime)
                .show(supportFragmentManager, "ActivityEnrollDateChooseDialogFragment")
        }
        mViewBiding.tvCreateActivity.setOnClickListener {
            val userInfo: UserInfo? =
                (ImplementationLocator(IAccountInfoManager::class.java).get() as IAccountInfoManager).userInfo
            // Only users of level 3 or higher may publish
            if (userInfo != null && userInfo.level >= 3) {
                val mSelectedImageList =
                    mItems.filterIsInstance<SelectedImageEntity>().filter { it.path.isNullOrEmpty().not() }.map { it.path!! }
                val activityTitle = mViewBiding.etActivityTitle.text.toString()
                val activityDetail = mViewBiding.etActivityDetail.text.toString()
                // The button stays disabled until publishState emits, which stops a second request
                // while one is pending; a missing clubId is sent as an empty string.
                it.isEnabled = false
                mViewModel.createActivity(mSelectedImageList, activityTitle, activityDetail, clubId ?: "")
                return@setOnClickListener
            }
            (ImplementationLocator(IToast::class.java).get() as IToast).showToast("您的等级未达到3级无法发布")
        }
        // Returns RESULT_OK just like a successful publish, so the caller reacts the same way.
        mViewBiding.tvPublishSuccessBack.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
    
    override fun getViewBiding(): CommunityActivityCreateActivityBinding {
        return CommunityActivityCreateActivityBinding.inflate(layoutInflater)
    }
    
    override fun onAddImageClick() {
        ChoosePictureTypeDialogFragment.newInstance(this)
            .show(supportFragmentManager, "ChoosePictureTypeDialogFragment")
    }
    
    /**
     * Forwards the dialog's price, possibly null, to the view model; any change it makes to
     * createActivityEntity reaches the screen through the observer in initObserver.
     */
    override fun onChangeActivityPrice(price: Int?) {
        mViewModel.onActivityPriceChange(price)
    }
    
    /**
     * The current selections are passed as the last image list so the picker opens with them
     * already checked. Its result replaces the selection through onSelectedImageChange.
     */
    override fun onClickChoosePicture() {
        val tempSelectedImages = ArrayList<ImageItem>()
        mItems.filterIsInstance<SelectedImageEntity>().filter { it.imageItem != null }.forEach {
            tempSelectedImages.add(it.imageItem!!)
        }
        MultiPickerBuilder.createMultiPicker(RedBookPresenter()).apply {
            setMaxCount(MAX_IMAGE_COUNT)
            useDefaultStyle()
            mimeTypes(MimeType.ofImage())
            isCamera(false)
            setPreview(true)
            (config as MultiSelectConfig).setCanPreviewVideo(true)
            (config as MultiSelectConfig).setVideoSinglePick(false)
            (config as MultiSelectConfig).setSinglePickImageOrVideoType(true)
            enableOriginal(false)
            (config as MultiSelectConfig).setShowOriginalCheckBox(false)
            (config as MultiSelectConfig).setDefaultOriginal(false)
            setLastSelectedList(tempSelectedImages)
        }.pick(this) { pictures ->
            onSelectedImageChange(pictures)
        }
    }
    
    /**
     * Removes the tapped image with a targeted notify. If the list was full and so had no add
     * tile, the tile is appended again at the end.
     */
    override fun onClickDeleteImage(item: SelectedImageEntity) {
        val index = mItems.indexOf(item)
        if (index >= 0) {
            mItems.removeAt(index)
            mAdapter.notifyItemRemoved(index)
        }
        if (mItems.size < MAX_IMAGE_COUNT && mItems.indexOf(mAddImageEntity) < 0) {
            mItems.add(mAddImageEntity)
            mAdapter.notifyItemInserted(mItems.size - 1)
        }
    }
    
    /**
     * position is the adapter position. Because the add tile is always kept last, it matches the
     * image's index in tempSelectedImages when every selected entry carries an ImageItem.
     */
    override fun onClickPreviewImage(item: SelectedImageEntity, position: Int) {
        val tempSelectedImages = ArrayList<ImageItem>()
        mItems.filterIsInstance<SelectedImageEntity>().filter { it.imageItem != null }.forEach {
            tempSelectedImages.add(it.imageItem!!)
        }
        MultiImagePreviewActivity.start(this, null,
            tempSelectedImages, MultiSelectConfig().apply { maxCount = tempSelectedImages.size }, RedBookPresenter(),
            position,
            PickCallbackBridge(OnImagePickCompleteListener { pictures ->
                onSelectedImageChange(pictures)
            }))
    }
    
    override fun onClickTakePicture() {
        c_2.d(IFoundPageManager::class.java).get()
            .startTakePhotoActivity(this, REQUEST_CODE_TAKE_PHOTO)
    }
    
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_LOCATION -> {
                val poiEntity = data?.getParcelableExtra<PoiEntity>("POI_ENTITY")
                mViewModel.onLocationChanged(poiEntity)
            }
            REQUEST_CODE_TAKE_PHOTO -> {
                // Only the file name is kept from the returned path and is joined to the public
                // DCIM directory. For example, ".../IMG_1.jpg" becomes "<DCIM>/IMG_1.jpg",
                // whatever directory the path named.
                val currentPhotoPath = data?.getStringExtra("currentPhotoPath")
                val currentPhotoName = currentPhotoPath?.split("/")?.lastOrNull()
                CLog.d(TAG, "currentPhotoPath: $currentPhotoPath")
                val picPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path + File.separator + currentPhotoName
                val imageItem = ImageItem.withPath(this, picPath)
                val entity = SelectedImageEntity(imageItem, picPath)
                mItems.add(entity)
                // As in onSelectedImageChange, the add tile is removed and re-added only while the
                // image count stays under nine, which keeps it last.
                mItems.remove(mAddImageEntity)
                val needAddImage = mItems.size < MAX_IMAGE_COUNT
                if (needAddImage) {
                    mItems.add(mAddImageEntity)
                }
                mAdapter.notifyDataSetChanged()
            }
        }
    }
    
    override fun onResume() {
        super.onResume()
        CLog.d(TAG, "onResume")
        // Hides the keyboard every time the screen returns to the foreground, for example after
        // the picker, camera or location screens close.
        hideKeyboard()
    }
}
