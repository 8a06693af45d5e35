/*
 * Drives the bottom dialogs of a feedback submission screen: a time picker, a screenshot-time
 * chooser, a reproduce-probability single choice, a problem-scene multi choice, and a bottom sheet
 * panel. Most show methods first dismiss the earlier dialog held in their field, then build a new
 * one with AlertDialogBuilder, show it, and call updateViewAfterShown after show. Choices are
 * written back to SubmitViewModel, its taskForm and the preferences passed in. Several handlers
 * then call syncTaskForm and resetFragment, so mActivity must be a FeedbackCommitActivity. The
 * helper is also the picker's change listener: onTimeChange stores a pending time and sets
 * packingDone, and initTimePicker reads that flag to choose the picker's starting value.
 */
package app.collect

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Point
import android.text.format.DateFormat
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import app.adapter.ChoiceListAdapter
import app.securitydialog.AlertDialogBuilder
import com.garberex.appcompat.preference.COUIInputPreference
import com.garberex.appcompat.preference.COUIPreference
import com.oplus.logkit.collect.R
import com.oplus.logkit.collect.activity.FeedbackCommitActivity
import com.oplus.logkit.dependence.base.BaseCompatActivity
import com.oplus.logkit.dependence.corelog.LogConstant
import com.oplus.logkit.dependence.model.MediaFile
import feedback.SubmitViewModel
import galvera.GalveRaFragment
import java.io.File
import java.util.Calendar

class ShowBottomDialogHelper(
    private val mActivity : Activity,
    private val mViewModel : SubmitViewModel,
    private var mDescription : EditText,
    private var mContactPreference : COUIInputPreference,
    private var timePickerDialog : AlertDialog?,
    private val mRecentTime : COUIPreference,
    private val mProbability : COUIPreference,
    private val mGalveRa : COUIPreference,
    private val mProblemScenes : COUIPreference,
    private var probabilityDialog : AlertDialog?,
    private var picDialog : AlertDialog?,
    private var sceneDialog : AlertDialog?,
    ) : com.garberex.appcompat.picker.COUITimePicker.OnTimeChangeListener {
    /**
     * Holds one flag per probability option, three in all; showProbabilityDialog reassigns it and
     * keeps the adapter's array after a choice.
     */
    private var checkedStates = booleanArrayOf(false, false, false)
    /**
     * Sets packingDone to true so that a reopened picker resumes from this unsaved time instead of
     * the value stored in taskForm.
     */
    override fun onTimeChange(view : View, calendar : Calendar) {
        mViewModel.tipLiveData.postValue("")
        mViewModel.packingDone = true
        mViewModel.setRecentTime(calendar.timeInMillis)
    }

    /**
     * If the input service is unavailable, neither call runs; the second call covers the contact
     * preference's view when it has one.
     */
    fun hideKeyboard() {
        val imm =
            mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(mDescription.windowToken, 0)
        imm?.hideSoftInputFromWindow(
            mContactPreference.o2()?.windowToken,
            0
        )
    }

    /**
     * Builds one label per screenshot, up to three, and always puts the manual option last, which
     * showPictureDialog relies on. For example, two files give [first, second, manual]. Any other
     * count, including zero, falls to the else branch and gives four labels.
     */
    fun getScreenshotTimeOptions(list : List<MediaFile>) : Array<String>{
        val screenshotBottomDialogArray = when (list.size) {
            1 -> {
                arrayOf(
                    mActivity.resources.getString(R.string.feedback_first_screenshot_time),
                    mActivity.resources.getString(R.string.feedback_manually_select_time)
                )
            }
            2 -> {
                arrayOf(
                    mActivity.resources.getString(R.string.feedback_first_screenshot_time),
                    mActivity.resources.getString(R.string.feedback_second_screenshot_time),
                    mActivity.resources.getString(R.string.feedback_manually_select_time)
                )
            }
            else -> {
                arrayOf(
                    mActivity.resources.getString(R.string.feedback_first_screenshot_time),
                    mActivity.resources.getString(R.string.feedback_second_screenshot_time),
                    mActivity.resources.getString(R.string.feedback_third_screenshot_time),
                    mActivity.resources.getString(R.string.feedback_manually_select_time)
                )
            }
        }
        return screenshotBottomDialogArray
    }
    /**
     * Copies by index, so the list must not be longer than states, or the write throws
     * ArrayIndexOutOfBoundsException.
     */
    fun copyCheckedStates(list : ArrayList<Boolean>, states : BooleanArray) {
        list.forEachIndexed { index, it ->
            states[index] = it
        }
    }


    /**
     * Returns the inflated content view so that initTimePicker can find the picker inside it.
     * taskForm.value must be non-null when Save is pressed.
     */
    fun showTimePicker(
        layoutRes : Int,
        viewModel : SubmitViewModel,
        view : View?,
        x : Int,
        y : Int,
        isCOUIAlertDialog : Boolean
    ) : View {
        // Dismiss dialog.
        if (timePickerDialog != null && timePickerDialog!!.isShowing) {
            timePickerDialog?.dismiss()
        }
        // Save formats the view model's recent time with the pattern "yyyy/MM/dd HH:mm", so a time
        // of 9:05 on the fifth of March becomes "…/03/05 09:05". It then commits that time to
        // taskForm.
        val problemTimeAlertBuilder = AlertDialogBuilder(
            mActivity,
            R.style.COUIAlertDialog_List
        )
            .setWindowGravity(Gravity.BOTTOM)
            .setTitle(R.string.feedback_commit_add_recent_time)
            .setPositiveButton(
                R.string.feedback_time_picker_save
            ) { dialog : DialogInterface, which : Int ->
                val date = DateFormat.format(
                    "yyyy/MM/dd HH:mm", viewModel.getRecentTime()
                ) as String
                viewModel.taskForm.value!!.mRecentTime = viewModel.getRecentTime()
                mRecentTime.P1(date)
                viewModel.submitEnabled2.postValue(false)
                // The pending time is now saved, so the next initTimePicker starts from taskForm
                // rather than from the pending value.
                viewModel.packingDone = false
                viewModel.syncTaskForm()
                (mActivity as FeedbackCommitActivity).resetFragment()
            }
            .setNegativeButton(
                R.string.feedback_time_picker_cancel
            ) { dialog : DialogInterface, which : Int ->
                // reset state.
                viewModel.submitEnabled2.postValue(false)
                // Clearing packingDone drops the unsaved picker time; the next opening starts from
                // taskForm or from the current time.
                viewModel.packingDone = false
            }
        // The anchored variant places the dialog at point (x, y) relative to view; the other
        // variant uses the builder's default placement.
        if (isCOUIAlertDialog) {
            timePickerDialog = problemTimeAlertBuilder.createAnchored(
                view, Point(
                    x, y
                )
            )
        } else {
            timePickerDialog = problemTimeAlertBuilder.create()
        }
        val timePicker = com.garberex.appcompat.picker.COUITimePicker(mActivity)
        val timePickerLayoutParams = FrameLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        timePicker.layoutParams = timePickerLayoutParams
        // The id comes from the resource name "ctp_time", and initTimePicker repeats the same
        // lookup to find this view. getIdentifier returns 0 when no such id resource exists.
        timePicker.id = mActivity.resources.getIdentifier(
            TIME_PICKER_VIEW_ID,
            ID_RESOURCE_TYPE,
            mActivity.packageName
        )
        // layoutRes must contain a LinearLayout with the id lin_time_picker_dialog, or the !!
        // below throws.
        val timePickerView = mActivity.layoutInflater.inflate(layoutRes, null)
        val timePickerLinearLayout = timePickerView.findViewById<LinearLayout>(
            R.id.lin_time_picker_dialog
        )
        timePickerLinearLayout!!.addView(timePicker)
        // The content view is attached before show.
        timePickerDialog?.setView(timePickerView)
        timePickerDialog?.show()
        problemTimeAlertBuilder.updateViewAfterShown()
        // Every dismissal, whether through Save, Cancel or other means, posts false to
        // submitEnabled2.
        timePickerDialog?.setOnDismissListener { dialog : DialogInterface? -> mViewModel.submitEnabled2.postValue(false) }
        return timePickerView
    }


/**
 * The defaults open a plain, unanchored picker.
 */
fun initTimePicker(
    view : View? = null,
    x : Int = 0,
    y : Int = 0,
    isCOUIAlertDialog : Boolean = false
) {
    val todayTimePickerView = showTimePicker(
        R.layout.modal_view_timepicker,
        mViewModel,
        view,
        x,
        y,
        isCOUIAlertDialog
    )
    val todayTimePicker = todayTimePickerView.findViewById<com.garberex.appcompat.picker.COUITimePicker>(
        mActivity.resources.getIdentifier(
            TIME_PICKER_VIEW_ID,
            ID_RESOURCE_TYPE,
            mActivity.packageName
        )
    )!!
    // The starting value is chosen in three cases. A pending unsaved change wins. Otherwise the
    // value saved in taskForm is used, and failing that, the current time. The last two cases are
    // also pushed into the view model, so pressing Save without touching the picker stores the
    // shown time, for example the current time when nothing was saved.
    val defaultPickerValues = Calendar.getInstance()
    if (mViewModel.packingDone) {
        defaultPickerValues.timeInMillis = mViewModel.getRecentTime()
    } else {
        if (mViewModel.taskForm.value!!.mRecentTime != null) {
            defaultPickerValues.timeInMillis = mViewModel.taskForm.value!!.mRecentTime !!
            mViewModel.setRecentTime(defaultPickerValues.timeInMillis)
        } else {
            defaultPickerValues.timeInMillis = System.currentTimeMillis()
            mViewModel.setRecentTime(defaultPickerValues.timeInMillis)
        }
    }
    todayTimePicker.setTimePicker(defaultPickerValues)
    // From here on, picker changes reach onTimeChange on this helper.
    todayTimePicker.setOnTimeChangeListener(this)
}
    /**
     * The option labels and the flags below come from the same size branches, so a click index
     * maps to the same option in both. Only the first three files are offered.
     */
    fun showPictureDialog(selectPicList : List<MediaFile>) {
        val arr = getScreenshotTimeOptions(selectPicList)

        // This local array, all false, shadows the field of the same name and is used only by this
        // dialog's adapter.
        val checkedStates = when (selectPicList.size) {
            1 -> {
                booleanArrayOf(false, false)
            }
            2 -> {
                booleanArrayOf(false, false, false)
            }
            else -> {
                booleanArrayOf(false, false, false, false)
            }
        }

        if (picDialog != null) {
            picDialog?.dismiss()
        }
        val singleChoiceListAdapter = ChoiceListAdapter(
            mActivity,
            R.layout.coui_select_dialog_singlechoice,
            arr as Array<CharSequence?>,
            null,
            checkedStates,
            false
        )

        val listener = DialogInterface.OnClickListener { _ : DialogInterface, which : Int ->
            singleChoiceListAdapter.getCheckBoxStates()[which] = true
            singleChoiceListAdapter.notifyDataSetChanged()

            // The last index is always the manual option. It posts nothing to tipLiveData and
            // leaves the dialog open.
            if(which == arr.size-1) {

                mViewModel.submitEnabled2.setValue(true)

            }
            else {
                // This guard matters for an empty list: the else branch still offers three
                // screenshot labels, but those clicks only dismiss the dialog.
                if(which < selectPicList.size) {
                    val picturePath = selectPicList[which]?.path

                    if (picturePath != null) {
                        val file = File(picturePath)

                        if (file.exists()) {
                            // The file's last-modified time becomes the shown recent time, and its
                            // path is posted to tipLiveData. A missing file changes neither.
                            mRecentTime.P1(
                                mViewModel.formatRecentTime(file.lastModified())
                            )
                            mViewModel.tipLiveData.postValue(picturePath)
                        }
                    }
                }
                // picDialog is assigned before show, so it is set by the time any click arrives.
                picDialog!!.dismiss()
            }
        }
        val alertBuilder = AlertDialogBuilder(
            mActivity,
            R.style.COUIAlertDialog_BottomAssignment
        )
        alertBuilder.setTitle(R.string.feedback_commit_add_recent_time)
        alertBuilder.setAdapter(singleChoiceListAdapter, listener)
        alertBuilder.setWindowGravity(Gravity.BOTTOM)
        picDialog = alertBuilder.create()
        picDialog!!.show()
        alertBuilder.updateViewAfterShown()
    }
    fun showProbabilityDialog(
        anchor: View? = null,
        width:Int=0,
        height:Int=0,
        isCoui:Boolean=false,
        ) {
        // Existing dialogs are dismissed first. The stored old-style rate then preselects a row:
        // OLD_EVERY_TIMES selects row 0, OLD_HIGH_TIMES row 1 and OLD_LOW_TIMES row 2. Any other
        // value, including null, leaves all rows unchecked.
        val arr =mActivity.resources.getStringArray(R.array.problem_probability)
        if (probabilityDialog != null) {
            probabilityDialog?.dismiss()
        }
        val reproduceRate = mViewModel.taskForm.value?.mReproduceRate
         checkedStates = when (reproduceRate) {
            LogConstant.OLD_EVERY_TIMES -> {
                booleanArrayOf(true, false, false)
            }
            LogConstant.OLD_HIGH_TIMES -> {
                booleanArrayOf(false, true, false)
            }
            LogConstant.OLD_LOW_TIMES -> {
                booleanArrayOf(false, false, true)
            }
            else -> {
                booleanArrayOf(false, false, false)
            }
        }
        val singleChoiceListAdapter = ChoiceListAdapter(
            mActivity, R.layout.coui_select_dialog_singlechoice, arr as Array<CharSequence?>, null, checkedStates, false
        )

        //按以前的重现几率存储
        val probabilityListener =
            DialogInterface.OnClickListener { dialog : DialogInterface?, which : Int ->
                val rateValue = when (which) {
                    LogConstant.EVERY_TIMES -> {
                        LogConstant.OLD_EVERY_TIMES
                    }
                    LogConstant.LOW_TIMES -> {
                        LogConstant.OLD_LOW_TIMES
                    }
                    LogConstant.HIGH_TIMES -> {
                        LogConstant.OLD_HIGH_TIMES
                    }
                    else -> {
                        LogConstant.OLD_LOW_TIMES
                    }
                }

                // All flags are cleared before the clicked one is set, so only one row stays
                // checked.
                for (i in 0 until singleChoiceListAdapter.getCheckBoxStates().size) {
                    if (singleChoiceListAdapter.getCheckBoxStates()[i]) {
                        singleChoiceListAdapter.getCheckBoxStates()[i] = false
                    }
                }

                singleChoiceListAdapter.getCheckBoxStates()[which] = true
                checkedStates =
                    singleChoiceListAdapter.getCheckBoxStates()
                mViewModel.setReproduceRate(rateValue)
                mProbability.P1(arr[which])
                // The same value goes to the view model's rate and to taskForm before syncTaskForm
                // and resetFragment run.
                mViewModel.taskForm.value!!.mReproduceRate = rateValue
                mViewModel.syncTaskForm()
                (mActivity as FeedbackCommitActivity).resetFragment()

                probabilityDialog!!.dismiss()
            }
        val problemProbabilityAlertBuilder = AlertDialogBuilder(
            mActivity,
            R.style.COUIAlertDialog_BottomAssignment
        )
        problemProbabilityAlertBuilder.setTitle(R.string.feedback_commit_probability_v2)
        problemProbabilityAlertBuilder.setAdapter(
            singleChoiceListAdapter, probabilityListener)
        problemProbabilityAlertBuilder.setWindowGravity(Gravity.BOTTOM)
        // Cancel only closes the dialog and leaves the stored rate as it was.
        problemProbabilityAlertBuilder.setNegativeButton(
            android.R.string.cancel, null)
        probabilityDialog = if (isCoui) {
            problemProbabilityAlertBuilder.createAnchored(
                anchor, Point(
                    width, height
                )
            )
        } else {
            problemProbabilityAlertBuilder.create()
        }
        probabilityDialog!!.show()
        problemProbabilityAlertBuilder.updateViewAfterShown()
    }

    fun showSceneDialog(
        sceneListArray: ArrayList<String>?,
    ) {
        // sceneListArray must be non-null. Previously saved flags are restored by index, so a
        // saved list longer than the scene list throws.
        val checkedStates = BooleanArray(sceneListArray!!.size)
        mViewModel.getCheckStates()?.let {
            copyCheckedStates(it, checkedStates)
        }
        if (sceneDialog != null) {
            sceneDialog!!.dismiss()
        }
        val multiChoiceListAdapter = ChoiceListAdapter(
            mActivity, R.layout.coui_select_dialog_multichoice, sceneListArray.toTypedArray(), null,
            checkedStates, true
        )
        val problemSceneAlertBuilder =
            AlertDialogBuilder(mActivity, R.style.COUIAlertDialog_BottomAssignment)
        problemSceneAlertBuilder.setTitle(R.string.feedback_commit_scene_title)
        problemSceneAlertBuilder.setAdapter(multiChoiceListAdapter, null)
        problemSceneAlertBuilder.setWindowGravity(Gravity.BOTTOM)
        // Sure copies the adapter's flags into a list, saves them, and joins the names of the
        // checked scenes, each followed by a space. For example, scenes [A, B, C] with flags
        // [true, false, true] give "A C ", with a trailing space. The result goes to the scene
        // preference and to the extra info, and all scenes unchecked gives an empty string.
        problemSceneAlertBuilder.setPositiveButton(R.string.sure) { dialog : DialogInterface, which : Int ->
            val checkSceneArray = ArrayList<Boolean>(
                sceneListArray.size
            )

            for(i in multiChoiceListAdapter.getCheckBoxStates()){
                checkSceneArray.add(i)
            }
            mViewModel.setCheckStates(checkSceneArray)
            var sceneListString = ""
            var stringBuilder = StringBuilder()
            for (i in checkSceneArray.indices) {
                // Flags beyond the end of the scene list are ignored.
                if (i < sceneListArray.size) {
                    if (checkSceneArray[i]) {
                        stringBuilder.append(sceneListArray[i])
                        stringBuilder.append(" ")
                    }
                }
                sceneListString = stringBuilder.toString()
            }
            mProblemScenes.P1(sceneListString)
            mViewModel.setExtraInfo(sceneListString)
            dialog.dismiss()
        }
        // Cancel discards changes: the view model keeps its earlier flags and text.
        problemSceneAlertBuilder.setNegativeButton(com.oplus.logkit.dependence.R.string.cancel,
            null)
        // The dialog cannot be closed by the back key or by tapping outside it; only the two
        // buttons close it.
        problemSceneAlertBuilder.setCancelable(false)
        problemSceneAlertBuilder.create()
        problemSceneAlertBuilder.show()
        problemSceneAlertBuilder.updateViewAfterShown()
    }

    /**
     * Opens a panel that hosts a new GalveRaFragment, expanded from the start. mActivity must be a
     * BaseCompatActivity for the fragment manager cast to succeed.
     */
    fun showBottomSheet() {
        val bottomSheetPanel = com.garberex.appcompat.panel.COUIBottomSheetDialogFragment()
        val galveRaFragment = GalveRaFragment()

        bottomSheetPanel.setMainPanelFragment(galveRaFragment)
        bottomSheetPanel.setOpenExpanded(true)
        bottomSheetPanel.show((mActivity as BaseCompatActivity).getSupportFragmentManager(), BOTTOM_SHEET_TAG)

    }


    /**
     * TIME_PICKER_VIEW_ID and ID_RESOURCE_TYPE are the name and type that showTimePicker and
     * initTimePicker both pass to getIdentifier.
     */
    companion object{
        const val BOTTOM_SHEET_TAG = "bottom sheet"
        const val TIME_PICKER_VIEW_ID = "ctp_time"
        const val ID_RESOURCE_TYPE = "id"
    }
}
