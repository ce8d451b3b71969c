/*
 * Shows a car-brand picker: brands loaded by CarModelViewModel are flattened into an A to Z list
 * with letter headers, and a letter side bar both jumps through the list and follows its scroll
 * position. Data flows from initData's observer through getBrandData into brandAdapter, which also
 * supplies the rows that the search field filters into a second list. Focus on the search field
 * switches between browsing and searching, and the back key and back icon leave search mode before
 * they close the screen. Tapping a brand row or a search result opens CarModelListActivity with
 * the brand's carId, and the screen closes when a FindCarModelRecord is posted on
 * "car_model_commit".
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.carmodel

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.CarBrand
import com.tornerex.diantu.data.bean.response.CarBrandSectionResponse
import com.tornerex.diantu.data.bean.response.FindCarModelRecord
import com.tornerex.diantu.databinding.ActivityCarmodelBinding
import com.tornerex.diantu.ui.personal.custom.CustomServiceActvity
import com.tornerex.diantu.utils.InputMethodHelper
import com.chad.library.adapter4.QuickAdapterHelper
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.getDp
import com.jeremyliao.liveeventbus.LiveEventBus

class CarModelActivity :
    BaseActivity<ActivityCarmodelBinding>() {

    /**
     * Holds the flattened header and brand rows. Searching and the scroll arithmetic in
     * scrollToLetter and the scroll listener all index into this adapter's items. The lazy has no
     * locking and is first used from the activity's lifecycle callbacks.
     */
    private val brandAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CarModelSectionAdapter()
    }
    /**
     * The RecyclerView is given helper.adapter, the combined adapter, rather than brandAdapter. A
     * separate CarModelSectionAdapter instance is added before brandAdapter, so its items come
     * first in the combined list.
     */
    private val helper by lazy(LazyThreadSafetyMode.NONE) {
        QuickAdapterHelper.Builder(brandAdapter).build()
            .addBeforeAdapter(CarModelSectionAdapter())
    }
    /**
     * Created in initView and used only to hide the keyboard when the search field loses focus.
     */
    var softKeyboardHelper: InputMethodHelper? = null

    /**
     * Flattens the per-letter brand groups into section headers and brand rows,
     * and hands the letters that have brands to the side bar.
     */
    private fun getBrandData(it: CarBrandSectionResponse): MutableList<CarModelEntity> {
        // Output order, for each letter that has brands: one header entity carrying the letter and
        // the group's size, then that group's brands. Example: a with 2 brands, b empty and c with
        // 1 gives [header A size 2, a0, a1, header C size 1, c0].
        val carModelEntityList = mutableListOf<CarModelEntity>()
        // Collects only letters whose group is non-empty, in A to Z order. In the example above it
        // would be ["A", "C"].
        val selectorList: ArrayList<String> = ArrayList()
        // An empty group adds neither a header nor a side bar letter, so side bar letters and
        // headers always match one to one.
        if (it.a.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "A", size = it.a.size))
            selectorList.add("A")
        }
        // The response's CarBrand objects are changed in place. Each one is tagged with its
        // letter, which the scroll listener reads when a brand row is at the top. Only the group's
        // final brand is given last = true; the flag is never set back to false on the others.
        for (j in 0 until it.a.size) {
            it.a[j].letter = "A"
            if (j == it.a.size - 1) {
                it.a[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.a[j]))
        }
        // B and every later letter repeat the A pattern in alphabetical order, so the list is
        // sorted by letter whatever order the response fields arrive in.
        if (it.b.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "B", size = it.b.size))
            selectorList.add("B")
        }
        for (j in 0 until it.b.size) {
            it.b[j].letter = "B"
            if (j == it.b.size - 1) {
                it.b[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.b[j]))
        }
        if (it.c.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "C", size = it.c.size))
            selectorList.add("C")
        }
        for (j in 0 until it.c.size) {
            it.c[j].letter = "C"
            if (j == it.c.size - 1) {
                it.c[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.c[j]))
        }
        if (it.d.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "D", size = it.d.size))
            selectorList.add("D")
        }
        for (j in 0 until it.d.size) {
            it.d[j].letter = "D"
            if (j == it.d.size - 1) {
                it.d[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.d[j]))
        }
        if (it.e.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "E", size = it.e.size))
            selectorList.add("E")
        }
        for (j in 0 until it.e.size) {
            it.e[j].letter = "E"
            if (j == it.e.size - 1) {
                it.e[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.e[j]))
        }
        if (it.f.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "F", size = it.f.size))
            selectorList.add("F")
        }
        for (j in 0 until it.f.size) {
            it.f[j].letter = "F"
            if (j == it.f.size - 1) {
                it.f[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.f[j]))
        }
        // Each group keeps the response's own order within its letter. The code adds no sorting of
        // its own.
        if (it.g.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "G", size = it.g.size))
            selectorList.add("G")
        }
        for (j in 0 until it.g.size) {
            it.g[j].letter = "G"
            if (j == it.g.size - 1) {
                it.g[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.g[j]))
        }
        if (it.h.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "H", size = it.h.size))
            selectorList.add("H")
        }
        for (j in 0 until it.h.size) {
            it.h[j].letter = "H"
            if (j == it.h.size - 1) {
                it.h[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.h[j]))
        }
        if (it.i.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "I", size = it.i.size))
            selectorList.add("I")
        }
        for (j in 0 until it.i.size) {
            it.i[j].letter = "I"
            if (j == it.i.size - 1) {
                it.i[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.i[j]))
        }
        if (it.j.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "J", size = it.j.size))
            selectorList.add("J")
        }
        for (j in 0 until it.j.size) {
            it.j[j].letter = "J"
            if (j == it.j.size - 1) {
                it.j[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.j[j]))
        }
        if (it.k.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "K", size = it.k.size))
            selectorList.add("K")
        }
        for (j in 0 until it.k.size) {
            it.k[j].letter = "K"
            if (j == it.k.size - 1) {
                it.k[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.k[j]))
        }
        // A letter whose list is non-empty but whose brands start with another letter would still
        // be placed under this header. The grouping follows the response field, not the brand
        // name.
        if (it.l.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "L", size = it.l.size))
            selectorList.add("L")
        }
        for (j in 0 until it.l.size) {
            it.l[j].letter = "L"
            if (j == it.l.size - 1) {
                it.l[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.l[j]))
        }
        if (it.m.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "M", size = it.m.size))
            selectorList.add("M")
        }
        for (j in 0 until it.m.size) {
            it.m[j].letter = "M"
            if (j == it.m.size - 1) {
                it.m[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.m[j]))
        }
        if (it.n.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "N", size = it.n.size))
            selectorList.add("N")
        }
        for (j in 0 until it.n.size) {
            it.n[j].letter = "N"
            if (j == it.n.size - 1) {
                it.n[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.n[j]))
        }
        if (it.o.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "O", size = it.o.size))
            selectorList.add("O")
        }
        for (j in 0 until it.o.size) {
            it.o[j].letter = "O"
            if (j == it.o.size - 1) {
                it.o[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.o[j]))
        }
        if (it.p.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "P", size = it.p.size))
            selectorList.add("P")
        }
        for (j in 0 until it.p.size) {
            it.p[j].letter = "P"
            if (j == it.p.size - 1) {
                it.p[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.p[j]))
        }
        if (it.q.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "Q", size = it.q.size))
            selectorList.add("Q")
        }
        for (j in 0 until it.q.size) {
            it.q[j].letter = "Q"
            if (j == it.q.size - 1) {
                it.q[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.q[j]))
        }
        if (it.r.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "R", size = it.r.size))
            selectorList.add("R")
        }
        for (j in 0 until it.r.size) {
            it.r[j].letter = "R"
            if (j == it.r.size - 1) {
                it.r[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.r[j]))
        }
        if (it.s.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "S", size = it.s.size))
            selectorList.add("S")
        }
        for (j in 0 until it.s.size) {
            it.s[j].letter = "S"
            if (j == it.s.size - 1) {
                it.s[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.s[j]))
        }
        if (it.t.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "T", size = it.t.size))
            selectorList.add("T")
        }
        for (j in 0 until it.t.size) {
            it.t[j].letter = "T"
            if (j == it.t.size - 1) {
                it.t[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.t[j]))
        }
        // The header's size is the group's brand count at this moment. Rows added to the adapter
        // later do not update it.
        if (it.u.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "U", size = it.u.size))
            selectorList.add("U")
        }
        for (j in 0 until it.u.size) {
            it.u[j].letter = "U"
            if (j == it.u.size - 1) {
                it.u[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.u[j]))
        }
        if (it.v.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "V", size = it.v.size))
            selectorList.add("V")
        }
        for (j in 0 until it.v.size) {
            it.v[j].letter = "V"
            if (j == it.v.size - 1) {
                it.v[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.v[j]))
        }
        if (it.w.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "W", size = it.w.size))
            selectorList.add("W")
        }
        for (j in 0 until it.w.size) {
            it.w[j].letter = "W"
            if (j == it.w.size - 1) {
                it.w[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.w[j]))
        }
        if (it.x.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "X", size = it.x.size))
            selectorList.add("X")
        }
        for (j in 0 until it.x.size) {
            it.x[j].letter = "X"
            if (j == it.x.size - 1) {
                it.x[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.x[j]))
        }
        if (it.y.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "Y", size = it.y.size))
            selectorList.add("Y")
        }
        for (j in 0 until it.y.size) {
            it.y[j].letter = "Y"
            if (j == it.y.size - 1) {
                it.y[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.y[j]))
        }
        // Z is the final group, so its last brand is also the last row of the whole list.
        if (it.z.size > 0) {
            carModelEntityList.add(CarModelEntity(letter = "Z", size = it.z.size))
            selectorList.add("Z")
        }
        for (j in 0 until it.z.size) {
            it.z[j].letter = "Z"
            if (j == it.z.size - 1) {
                it.z[j].last = true
            }
            carModelEntityList.add(CarModelEntity(carBrand = it.z[j]))
        }
        // Besides returning the rows, this call replaces the side bar's letters. It therefore
        // touches views and must run on the UI thread, which the LiveData observer in initData
        // guarantees.
        mViewBiding.letterSideBar.letters = selectorList

        return carModelEntityList
    }

    /**
     * Assigned in initData. Any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: CarModelViewModel

    override fun initData() {
        // The load is requested before the observer is attached. LiveData hands its latest value
        // to a newly active observer, so a result that arrives early is not missed.
        mViewModel = getViewModel(CarModelViewModel::class.java)
        mViewModel.carBrandList()
        mViewModel.carBrandList.observe(this) {
            // Every emission rebuilds the whole list from scratch and replaces the adapter
            // contents. Re-running getBrandData also resets the side bar letters.
            brandAdapter.submitList(getBrandData(it))
        }
        // Any record posted under this key closes the screen while it is observed. The record's
        // contents are not read.
        LiveEventBus.get<FindCarModelRecord>("car_model_commit").observe(this) { finishOnRecord(it) }
    }

    private fun finishOnRecord(record: FindCarModelRecord) {
        finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // In search mode the back icon only leaves search; otherwise it finishes the activity.
        mViewBiding.ivBack.setOnClickListener({ onBackClick(it) })
        // A listener that does nothing still makes the view clickable, so taps on it are consumed
        // instead of passing to views beneath it.
        mViewBiding.viewBlock.setOnClickListener { onNoOpClick(it) }
        // This one layout manager instance is shared with the scroll listener and scrollToLetter,
        // so their position queries all refer to the brand list.
        val layoutManager = LinearLayoutManager(this)
        mViewBiding.rvBrand.apply {
            addOnScrollListener(brandListScrollListener(layoutManager))
            this.layoutManager = layoutManager
            adapter = helper.adapter
        }
        // Header rows are ignored. A brand row sends its carId, which may be null, as the "carId"
        // extra.
        brandAdapter.setOnItemClickListener { adapter, view, position ->
            val itemData = (adapter.items[position] as CarModelEntity)
            if (!itemData.isSection()) {
                startActivity(
                    Intent(this, CarModelListActivity::class.java).putExtra(
                        "carId", itemData.carBrand?.carId
                    )
                )
            }
        }

        // Built here so it exists before the focus listener below can first fire.
        softKeyboardHelper = InputMethodHelper(this)

        // The search list gets its own layout manager and adapter. searchAdapter is assigned
        // before the text watcher is added, and that watcher is the lateinit field's first user.
        mViewBiding.rvSearch.apply {
            this.layoutManager = LinearLayoutManager(this@CarModelActivity)
            searchAdapter = CarModelSearchAdapter()
            // Search items are plain CarBrand objects, not CarModelEntity wrappers. The carId goes
            // out under the same "carId" key as a tap in the main list.
            searchAdapter.setOnItemClickListener { adapter, view, position ->
                val itemData = adapter.items[position] as CarBrand?
                startActivity(
                    Intent(
                        this@CarModelActivity,
                        CarModelListActivity::class.java
                    ).putExtra("carId", itemData?.carId)
                )
            }
            adapter = searchAdapter
        }

        mViewBiding.etModel.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Filtering runs only when there is text and the brand list has loaded; otherwise
                // the results are cleared and the no-result group is hidden. Matching uses
                // String.contains with its default case sensitivity, so "Au" matches "Audi" but
                // not "audi".
                if (!TextUtils.isEmpty(mViewBiding.etModel.text) && brandAdapter.itemCount > 0) {
                    val brandList: ArrayList<CarBrand> = ArrayList()
                    val searchList: ArrayList<CarModelEntity> = ArrayList()
                    for (item in brandAdapter.items) {
                        if (item.carBrand?.brandName.toString()
                                .contains(mViewBiding.etModel.text.toString())
                        ) {
                            searchList.add(item)
                        }
                    }
                    // Keeps the CarBrand of each matching entry. Entries without a carBrand, which
                    // are header rows, are dropped here.
                    for (item in searchList) {
                        item.carBrand?.let { brandList.add(it) }
                    }
                    // An empty match list shows the no-result group and clears the results, so
                    // nothing from an earlier query is left on screen.
                    if (brandList.size > 0) {
                        mViewBiding.groupNoResult.visibility = View.GONE
                        searchAdapter.submitList(brandList)
                    } else {
                        mViewBiding.groupNoResult.visibility = View.VISIBLE
                        searchAdapter.submitList(ArrayList<CarBrand>())
                    }

                } else {
                    mViewBiding.groupNoResult.visibility = View.GONE
                    searchAdapter.submitList(ArrayList<CarBrand>())
                }
            }

        })
        // Gaining focus enters search mode: the search list is shown, the side bar is hidden and
        // the title reads cancel. Losing focus reverses this and clears the text. Clearing the
        // text fires afterTextChanged with empty text, which empties the search list.
        mViewBiding.etModel.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    mViewBiding.rvSearch.visibility = View.VISIBLE
                    mViewBiding.letterSideBar.visibility = View.GONE
                    mViewBiding.tvTitle.setText(R.string.cancel)
                } else {
                    mViewBiding.rvSearch.visibility = View.GONE
                    mViewBiding.letterSideBar.visibility = View.VISIBLE
                    mViewBiding.tvTitle.setText(R.string.find_car_brand)
                    mViewBiding.etModel.setText("")
                    softKeyboardHelper?.hideKeyboard(mViewBiding.etModel)
                }
                // Hidden on every focus change, so the no-result notice never carries over between
                // modes.
                mViewBiding.groupNoResult.visibility = View.GONE
            }

        })
        // The clickable range is the last find.length characters of found_car_brand, so that
        // string must end with the find string. Example: a full length of 12 and a find length of
        // 2 give the range 10 to 12. If find were longer than the full string, the start would be
        // negative and setSpan would throw.
        val found = resources.getString(R.string.found_car_brand).length
        val find = resources.getString(R.string.find).length
        val foundFindSpan = SpannableString(resources.getString(R.string.found_car_brand).toString())
        // Tapping the highlighted words opens CustomServiceActvity.
        val onclickFind = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(
                    Intent(
                        this@CarModelActivity,
                        CustomServiceActvity::class.java
                    )
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
            }
        }

        foundFindSpan.setSpan(onclickFind, found - find, found, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // This span only recolours the range: it sets the text colour to diantu_blue and turns
        // underlining off.
        foundFindSpan.setSpan(object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.diantu_blue)
                ds.isUnderlineText = false
            }
        }, found - find, found, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the ClickableSpan would be drawn but would never receive the
        // tap.
        mViewBiding.tvCustomService.movementMethod = LinkMovementMethod.getInstance()
        mViewBiding.tvCustomService.text = foundFindSpan
        // Each letter chosen on the side bar scrolls the brand list, using the same layout manager
        // as the list.
        mViewBiding.letterSideBar.setOnLetterChangeListener { s ->
            scrollToLetter(
                s,
                layoutManager
            )
        }
    }

    /**
     * In search mode the back key leaves search and returns true so the activity stays open.
     * clearFocus also fires the focus listener, which clears the text and hides the keyboard.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (mViewBiding.rvSearch.visibility == View.VISIBLE && keyCode == KeyEvent.KEYCODE_BACK) {
            mViewBiding.rvSearch.visibility = View.GONE
            mViewBiding.letterSideBar.visibility = View.VISIBLE
            mViewBiding.etModel.clearFocus()
            mViewBiding.tvTitle.setText(R.string.find_car_brand)
            mViewBiding.groupNoResult.visibility = View.GONE
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    // Intentionally empty click handler.
    private fun onNoOpClick(view: View) {}

    /**
     * Mirrors the back-key handling: it first leaves search mode, and only a press outside search
     * mode closes the screen.
     */
    private fun onBackClick(view: View) {
        if (mViewBiding.rvSearch.visibility == View.VISIBLE) {
            mViewBiding.rvSearch.visibility = View.GONE
            mViewBiding.letterSideBar.visibility = View.VISIBLE
            mViewBiding.tvTitle.setText(R.string.find_car_brand)
            mViewBiding.etModel.clearFocus()
            mViewBiding.groupNoResult.visibility = View.GONE
        } else {
            finish()
        }
    }


    /**
     * Assigned in initView before any text watcher or click can use it.
     */
    lateinit var searchAdapter: CarModelSearchAdapter

    /**
     * Scrolls the brand list so the section of the given letter comes to the top,
     * estimating offsets from fixed row heights (22dp per section, 64dp per brand).
     */
    private fun scrollToLetter(s: String, layoutManager: LinearLayoutManager) {
        // Finds the index of the header whose title equals s. The loop never breaks, so the last
        // match wins. If no header matches, the index stays 0 and the target becomes the top of
        // the list.
        var totalLetterIndex = 0
        for (i in 0 until brandAdapter.items.size) {
            var section = false
            val itemData = brandAdapter.getItem(i)
            if (itemData != null && itemData.isSection()) {
                section = true
            }
            if (section && s == brandAdapter.getItem(i)?.carBrandTitle) {
                totalLetterIndex = i
                if (brandAdapter.getItem(i)?.isSection() == true) {
                    section = true
                }
            }
        }
        var totalScrollHeight = 0
        // Estimates the offset of the target header by summing fixed heights for the rows above
        // it. Example: one header and three brands above the target give 22 + 3 × 64 = 214 dp.
        for (position in 0 until totalLetterIndex) {
            if (brandAdapter.getItem(position) != null && brandAdapter.getItem(position)!!.isSection()) {
                totalScrollHeight += getDp(22)
            } else {
                totalScrollHeight += getDp(64)
            }
        }

        // The same estimate for the rows above the first visible row gives how far the list is
        // already scrolled. Adding the first view's y, usually zero or negative when it is partly
        // scrolled off, corrects for that row's partial offset.
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        var firstScrollHeight = 0
        for (i in 0 until firstPosition) {
            if (brandAdapter.getItem(i) != null && brandAdapter.getItem(i)!!.isSection()) {
                firstScrollHeight += getDp(22)
            } else {
                firstScrollHeight += getDp(64)
            }
        }
        val first = layoutManager.findViewByPosition(firstPosition)
        // The difference between the target offset and the current offset. A negative value
        // scrolls the list upward. Example: a target of 214 dp, 86 dp already above, and a first
        // row at y = -30 gives 214 dp - 86 dp - 30.
        val toScrollHeight =
            totalScrollHeight - firstScrollHeight + (first?.y?.toInt() ?: 0)

        // Posting runs the scroll on a later turn of the message loop instead of inside the side
        // bar callback.
        mViewBiding.rvBrand.post { scrollListBy(toScrollHeight) }


    }


    /**
     * scrollBy is relative to the current position. It also triggers onScrolled, which updates the
     * selected side bar letter.
     */
    private fun scrollListBy(toScrollHeight: Int) {
        mViewBiding.rvBrand.scrollBy(0, toScrollHeight)
    }

    // Keeps the side bar and the floating letter in sync with the first visible row.
    private fun brandListScrollListener(layoutManager: LinearLayoutManager) =
        object : RecyclerView.OnScrollListener() {
            // A header row at the top shows its own title; a brand row shows the letter that
            // getBrandData stored on it. Both the side bar selection and the floating tvLetter
            // label get the same text.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                var firstPosition = layoutManager.findFirstVisibleItemPosition()
                if (brandAdapter.getItem(firstPosition)?.isSection() == true) {
                    mViewBiding.letterSideBar.setSelectedLetter(brandAdapter.getItem(firstPosition)?.carBrandTitle.toString())
                    mViewBiding.tvLetter.text =
                        brandAdapter.getItem(firstPosition)?.carBrandTitle.toString()
                } else {
                    mViewBiding.letterSideBar.setSelectedLetter(brandAdapter.getItem(firstPosition)?.carBrand?.letter.toString())
                    mViewBiding.tvLetter.text =
                        brandAdapter.getItem(firstPosition)?.carBrand?.letter.toString()
                }
            }
        }

    /**
     * Inflates the layout binding from this activity's layoutInflater, without a parent view.
     */
    override fun getViewBiding(): ActivityCarmodelBinding {
        return ActivityCarmodelBinding.inflate(layoutInflater)
    }
}
