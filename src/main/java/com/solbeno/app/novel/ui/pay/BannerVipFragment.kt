package com.solbeno.app.novel.ui.pay

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import member.MemberStatus
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import app.model.Sku
import app.novel.binding.FragmentBannerVipBinding
import app.novel.binding.VipBannerItemBinding
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.BaseViewHolderWithBinding
import com.solbeno.app.novel.common.SelectableListAdapter
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.dpToPx
import com.solbeno.app.novel.common.dpToPxFloat
import com.solbeno.app.novel.common.formatPaidPrice
import com.solbeno.app.novel.common.formatRenewPrice
import com.solbeno.app.novel.common.getPeriodUnit
import com.solbeno.app.novel.common.getSkuBadge
import com.solbeno.app.novel.common.getSkuDescription
import com.solbeno.app.novel.common.getSubscribeButtonText
import com.solbeno.app.novel.common.isTypeTwo
import com.solbeno.app.novel.common.loadImage
import com.solbeno.app.novel.common.setClickListeners
import com.solbeno.app.novel.ui.viewmodel.Data
import com.blankj.utilcode.util.SpanUtils
import com.solbeno.app.novel.widget.pathlayoutmanager.PathLayoutManager
import com.tools.pay.PaySdk
import com.tools.pay.platform.setSandBoxTest
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * A VIP purchase page implementation that displays multiple images in a coverflow-style carousel
 * loaded from remote URLs.
 *
 * This implementation extends [BaseVipFragment] and presents VIP subscription options
 * together with banner images. Features include:
 * - Carousel laid out along a curved path above a white bottom panel
 * - Auto-scrolling carousel
 * - Dynamic SKU loading based on user membership status
 * - A primary and an optional secondary subscription option
 *
 * The fragment picks the SKUs to show based on the user's current membership status.
 */
class BannerVipFragment : BaseVipFragment() {

  /**
   * The currently selected SKU for purchase.
   *
   * This is the SKU that will be used when the user initiates a payment.
   * It is set when the user taps one of the payment buttons.
   */
  override var selectedSku: Sku? = null

  /**
   * The primary SKU that's displayed with the main payment button.
   */
  private var primarySku: Sku? = null

  /**
   * The secondary SKU that's displayed as an alternative payment option.
   *
   * This provides users with a secondary choice when multiple subscription options are available.
   */
  private var secondarySku: Sku? = null

  /**
   * The layout manager that creates the coverflow-style effect for the banner images.
   *
   * This custom layout manager arranges the banner items along a path.
   */
  private var pathLayoutManager: PathLayoutManager? = null

  private val bannerUrls = listOf(
    "http://media.example/novel/material/book/1824485760083009538/309398098f69f213f12b55ccac40ffac1722389439323.jpeg",
    "http://media.example/novel/material/book/1824395065091530754/413a4140db1bc67d6b89c48aa801f6aa1697477167737.jpeg",
    "http://media.example/novel/material/book/1824481036046802945/2837cd5bb6d28b503003f5fc9f3116f41698936812545.jpeg",
    "http://media.example/novel/material/book/1824399387380523009/c15801445744e34ef8a1aac9e9ea38681723477233381.jpeg",
    "http://media.example/novel/material/book/1824283967264759810/d97ad7ce5ee055ec511d667bc5167cb1.jpeg",
    "http://media.example/novel/material/book/1824392008823840769/e9516295c9ab6e09593c02ab1e65a0471724740928356.jpeg",
  )

  /**
   * ViewBinding instance for accessing views in the fragment's layout.
   *
   * This binding provides type-safe access to all UI elements defined in the fragment's XML layout.
   */
  private val binding: FragmentBannerVipBinding by lazy(BannerVipFragmentBindingInflater(this))

  /**
   * The list of available SKUs loaded for this page.
   *
   * This list is filtered based on user membership status.
   */
  private val skus = mutableListOf<Sku>()

  /**
   * The adapter that manages the banner images in the RecyclerView.
   *
   * This adapter is responsible for displaying the banner images in the coverflow carousel.
   */
  private val adapter = BannerPageAdapter()

  /**
   * Creates the view for this fragment by inflating the layout with ViewBinding.
   *
   * @param inflater The LayoutInflater to inflate views with
   * @param container The parent view that the fragment's UI should be attached to
   * @param savedInstanceState Bundle containing saved state (not used in this implementation)
   * @return The root view of the fragment's layout
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    return binding.root
  }

  /**
   * Sets up the fragment's view after it has been created but before state is restored.
   *
   * This method:
   * 1. Configures the bottom panel appearance with rounded corners
   * 2. Sets up the coverflow-style carousel with PathLayoutManager
   * 3. Configures auto-scrolling behavior
   * 4. Loads available SKUs based on user membership status
   *
   * @param view The root view of the fragment's UI
   * @param savedInstanceState Bundle containing saved state (not used in this implementation)
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Create rounded rectangle shape for the bottom panel
    val shapeAppearanceModel = ShapeAppearanceModel
      .builder()
      .setAllCorners(RoundedCornerTreatment())
      .setTopLeftCornerSize(20f.dpToPxFloat())
      .setTopRightCornerSize(20f.dpToPxFloat())
      .build()
    val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
    shapeDrawable.setTint(Color.WHITE)  // Set white background
    shapeDrawable.paintStyle = Paint.Style.FILL
    binding.bottom.background = shapeDrawable

    // Create a custom path for the coverflow layout
    val path = Path()
    val screenWidth = resources.displayMetrics.widthPixels.toFloat()
    val startPos = 200f.dpToPxFloat()  // Base Y position of the end points
    val middlePos = 98f.dpToPxFloat()  // Y position of the curve's control point

    // Define the path: a quadratic curve from the left edge to the right edge
    path.moveTo(0f, startPos - 40f.dpToPxFloat())  // Start point
    path.quadTo(
      screenWidth / 2f,
      middlePos,
      screenWidth,
      startPos - 40f.dpToPxFloat()
    )  // Control point and end point

    // Initialize path layout manager with a fixed item spacing
    pathLayoutManager = PathLayoutManager(path, 150.dpToPx(), 0).apply {
      setLoop(true)  // Enable infinite scrolling
      // Set the scale type and ratio
      setScale(1.15f, 0.5f)
      // Set maximum number of visible items
      setMaxVisible(2)
      // Update the background when the page changes
      setOnPageChangeListener {
        binding.bg.loadImage(bannerUrls[it])
      }
    }

    binding.recyclerView.run {
      // Set the layout manager
      layoutManager = pathLayoutManager
      this@BannerVipFragment.adapter.setItems(bannerUrls)
      // Set the adapter
      adapter = this@BannerVipFragment.adapter
    }
    // Scroll to the first item
    pathLayoutManager?.scrollToPosition(0)

    lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        while (isActive) {
          delay(3000)

          pathLayoutManager?.apply {
            currentPosition = (currentPosition + 1) % bannerUrls.size
          }
        }
      }
    }

    binding.bg.loadImage(bannerUrls[0])

    updateAgreeCheckBox(binding.checkbox, null)
    // Load available SKUs
    loadData()
  }

  /**
   * Loads available subscription options based on user membership status.
   *
   * This method:
   * 1. Loads the SKUs for page1
   * 2. Categorizes SKUs by pay channel
   * 3. Filters SKUs based on user membership status
   * 4. Updates the UI with the loaded options
   */
  private fun loadData() {

    lifecycleScope.launch {
      // Load SKUs for page1
      val skus = Data.loadSkus("page1")

      if (skus.isEmpty()) {
        binding.status.showEmpty(
          emptyIcon = R.drawable.empty_bookmark,
          retryListener = {
            binding.status.showLoading()
            loadData()
          }
        )
        return@launch
      }
      // Hide loading status and show bottom panel
      binding.status.hide()
      binding.bottom.isVisible = true

      // Create lists to categorize SKUs
      val yearlySkus = mutableListOf<Sku>()
      val monthlySkus = mutableListOf<Sku>()
      val wechatSkus = mutableListOf<Sku>()
      val alipaySkus = mutableListOf<Sku>()

      // Categorize SKUs by pay channel
      for (sku in skus) {
        when (sku.payChannel) {
          5 -> yearlySkus.add(sku)
          7 -> monthlySkus.add(sku)
          0 -> wechatSkus.add(sku)
          1 -> alipaySkus.add(sku)
        }
      }

      // Filter SKUs based on user membership status
      if (MemberStatus.isHuaweiEnabled() && yearlySkus.isNotEmpty()) {
        // For yearly members, only show yearly options
        this@BannerVipFragment.skus.clear()
        this@BannerVipFragment.skus.addAll(yearlySkus)
      } else if (MemberStatus.isHonorEnabled() && monthlySkus.isNotEmpty()) {
        // For monthly members, only show monthly options
        this@BannerVipFragment.skus.clear()
        this@BannerVipFragment.skus.addAll(monthlySkus)
        PaySdk.setSandBoxTest(false)
      } else {
        // Otherwise, show Alipay SKUs followed by WeChat SKUs
        this@BannerVipFragment.skus.clear()
        this@BannerVipFragment.skus.addAll(alipaySkus)
        this@BannerVipFragment.skus.addAll(wechatSkus)
      }

      // Update the UI with available SKUs
      updateSkus()
    }
  }

  /**
   * Updates the UI with available SKU options.
   *
   * This method:
   * 1. Determines primary and secondary SKUs based on available options
   * 2. Updates the UI with prices, labels, and other display information
   * 3. Sets up click listeners for payment buttons
   */
  private fun updateSkus() {
    // Determine primary and secondary SKUs based on available options
    when (skus.size) {
      0 -> {
        // No SKUs available
        primarySku = null
        secondarySku = null
      }

      1 -> {
        // Single SKU available
        primarySku = skus.firstOrNull()
        secondarySku = null
      }

      else -> {
        if (skus.size >= 2) {
          // Try to find a type two SKU as primary
          primarySku = skus.firstOrNull { it.isTypeTwo() } ?: skus.firstOrNull()
          // Try to find a secondary SKU with customBusinessType 0
          secondarySku = skus.firstOrNull {
            it != primarySku && it.customBusinessType == 0
          } ?: skus.firstOrNull {
            // Fallback to any other SKU
            it != primarySku
          }
        }
      }
    }

    // Update UI with primary SKU information
    primarySku?.let { sku ->
      // Update badge
      binding.badge.text = sku.getSkuBadge() ?: getString(R.string.price_new_user_badge)

      // Update button text
      val buttonText = sku.getSubscribeButtonText()
      binding.payNow.text = buttonText ?: getString(R.string.pay_vip_now)

      // Update price display based on SKU type
      if (sku.isTypeTwo()) {
        // For type two SKUs, show renew price if on trial or paid price otherwise
        val priceStr = if (sku.isOnTrial()) sku.formatRenewPrice() else sku.formatPaidPrice()
        binding.price.text = SpanUtils()
          .append("¥")
          .setFontSize(20, true)
          .append(priceStr)
          .create()
        binding.originalPrice.text = sku.getSkuDescription()
        binding.payButton.text = buttonText ?: ("¥" + priceStr + " " + getString(R.string.pay_vip_now))
      } else {
        // For regular SKUs, show paid price
        binding.originalPrice.text = ""
        binding.price.text = SpanUtils()
          .append("¥")
          .setFontSize(20, true)
          .append(sku.formatPaidPrice())
          .create()
        binding.payButton.text = buttonText ?: ("¥" + sku.formatPaidPrice() + " " + getString(R.string.pay_vip_now))
      }

      updateAgreeCheckBox(binding.checkbox, sku)

      // Set up click listeners for payment buttons
      setClickListeners(arrayOf(binding.payButton, binding.payButtonLabel)) {
        // Store selected SKU and initiate payment
        selectedSku = sku
        getVipActivity()?.onPayClick()
      }
    }

    // Update UI with secondary SKU information if available
    secondarySku?.let { sku ->
      // Update and show secondary price
      binding.secondPrice.isVisible = true
      binding.secondPrice.text = AppHolder.instance.getString(
        R.string.pay_period_price,
        "¥" + sku.formatPaidPrice(),
        sku.getPeriodUnit()
      )
      // Update and show secondary payment button
      binding.paySecondary.isVisible = true
      // Set up click listener for secondary payment button
      binding.paySecondary.setOnClickListener {
        // Store selected SKU and initiate payment
        selectedSku = sku
        getVipActivity()?.onPayClick()
      }
    }
  }

  override var isAgreed: Boolean
    get() = binding.checkbox.isChecked
    set(value) {
      binding.checkbox.isChecked = value
    }

  override fun updateAgreeCheckBox(checkBox: CheckBox, sku: Sku?) {
    checkBox.text = SpanUtils
      .with(checkBox)
      .append(getString(R.string.agree))
      .append(getString(R.string.vip_terms_with_symbol))
      .setClickSpan(Color.parseColor("#B6B5B5"), false) {
        AppUtils.openVipTerms(hostActivity)
      }
      .append(getString(R.string.vip_check_tip_part2))
      .append(getString(if (sku?.isTypeTwo() == true) R.string.vip_subscribe_with_symbol else R.string.privacy_with_symbol))
      .setClickSpan(Color.parseColor("#B6B5B5"), false) {
        if (sku?.isTypeTwo() == true) AppUtils.openVipSubscribe(hostActivity) else AppUtils.openPrivacyPolicy(hostActivity)
      }
      .create()
  }

  /**
   * RecyclerView adapter for displaying banner images in the coverflow carousel.
   *
   * This adapter uses ViewBinding to manage the banner item views and
   * loads the images from their URLs.
   */
  class BannerPageAdapter : SelectableListAdapter<VipBannerItemBinding, String>() {
    /**
     * Called when ViewHolder needs to display data. Loads the image for the banner item.
     *
     * @param holder The ViewHolder to bind data to
     * @param position The position of the item in the adapter
     */
    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<VipBannerItemBinding>, position: Int) {
      holder.binding.image.loadImage(items[position])
    }

    /**
     * Called when RecyclerView needs a new ViewHolder to represent an item.
     *
     * @param parent The ViewGroup into which the new View will be added
     * @param viewType The view type of the new View
     * @return A new BaseViewHolderWithBinding that holds the inflated item binding
     */
    override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int,
    ): BaseViewHolderWithBinding<VipBannerItemBinding> {
      val binding = VipBannerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return BaseViewHolderWithBinding(binding)
    }
  }
}
