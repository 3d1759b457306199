/*
 * Collects the server endpoint addresses used by the app's network code, each one a public static
 * final String made by joining a host prefix with a fixed path. Three prefixes feed the fields:
 * the public baseHost, the private wxAppBase built from it, and the private wxSolrBase on a
 * separate search host. Many fields skip the private prefixes and append a literal directory such
 * as /wxPhotovoltaic/ or /complex/ straight to baseHost. Because every operand is a constant, each
 * field is a compile-time constant that the Java compiler copies into the classes that read it, so
 * an edited address only takes effect once those classes are recompiled.
 */
package com.dorsalix.gel.Tools.endpoints;

/**
 * No instance is needed, because every member is static and final and callers read the fields
 * directly, for example ApiUrls.login. The section headings in the body only group fields and do
 * not change any URL, so moving a field between sections leaves its address exactly as it was.
 */
public class ApiUrls {

    // ====================== Base Hosts =====================
public static final String baseHost = "https://shop.example";
private static final String wxAppBase = baseHost + "/wxApp/";
private static final String wxSolrBase = "https://search.example/wxSolr/";

    // =================== Authentication & Account ===================
public static final String login = wxAppBase + "visitor/login";
public static final String loginPhotovoltaic = baseHost + "/wxPhotovoltaic/visitor/login";
public static final String registerUserInfo = baseHost + "/wxPhotovoltaic/visitor/userInfoRegister"; // 注册用户信息
public static final String sendRegisterMessage = baseHost + "/wxPhotovoltaic/visitor/sendMessageByRegister"; // 注册-发送短信
public static final String sendTelPhoneMessage = wxAppBase + "pub/sendMessageByTelPhone";
public static final String sendForgetPasswordMessage = wxAppBase + "visitor/newSendMessageByForgetPass";
public static final String updatePassword = wxAppBase + "visitor/updatePass";
public static final String updateTelephone = wxAppBase + "pub/updateTelphone";
public static final String getNewVerifyCode = wxAppBase + "visitor/newVerifyCode1";
public static final String checkToken = wxAppBase + "visitor/checkToken";
/**
 * checkToken on the line above resolves under /wxApp/visitor/, while this one resolves under
 * /wxPhotovoltaic/visitor/. The two token calls therefore reach different service directories on
 * the same host.
 */
public static final String findUserByToken = baseHost + "/wxPhotovoltaic/visitor/findUserByToken";

    public static final String getUserInfo = wxAppBase + "pub/userinfo";
    public static final String getUserBalance = wxAppBase + "pub/userBalance";
    public static final String updateUser = wxAppBase + "pub/updateUser";
    /**
     * Province and area lookups come from the photovoltaic visitor address directory, not from the
     * /complex/ user-address paths further down. Segments such as getallareamains keep their exact
     * case, since URL paths are compared case-sensitively.
     */
    public static final String getProvinceArea = baseHost + "/wxPhotovoltaic/visitor/address/getProvinceArea";
    public static final String getAllAreaMains = baseHost + "/wxPhotovoltaic/visitor/address/getallareamains";
    // =================== Buyer Users ===================
    public static final String listBuyerUsers = baseHost + "/wxPhotovoltaic/company/buyer/user/list";

    // =================== Notices & Announcements ===================
    public static final String getAppBulletin = wxAppBase + "/visitor/appBulletin/getAppBulletin"; // APP公告
    public static final String getAppBulletinStatus = wxAppBase + "visitor/appBulletin/getAppBulletinStatus"; // APP公告状态
    /**
     * Public notices use the administrator segment of the photovoltaic service. showMessage
     * further down is the only other field in that segment.
     */
    public static final String queryPublicNotice = baseHost + "/wxPhotovoltaic/administrator/publicNotice/queryNotice"; // 公告
    // =================== Version ===================
    public static final String getNewVersion = wxAppBase + "visitor/appVersion/getNewVersion"; // 获取最新app版本
    // =================== Solr Search ===================
    public static final String getHotSearch = wxSolrBase + "visitor/solr/hot"; // 热搜关键字
    public static final String searchSolr = wxSolrBase + "visitor/solr/search"; // 商品搜索
    public static final String suggestSearch = wxSolrBase + "visitor/solr/suggest"; // 商品搜索关键字提示
    public static final String searchMoreLikeThis = wxSolrBase + "visitor/solr/moreLikeThis"; // 商品相关推荐
    public static final String getSpec = wxSolrBase + "visitor/solr/spec";
    public static final String getSpecCategory = wxSolrBase + "visitor/solr/spec/category";
    public static final String getPageListJson = wxSolrBase + "visitor/solr/pageListJson";
    public static final String pageSearchJson = wxSolrBase + "visitor/solr/pageSearchJson";
    public static final String pageSearchZoneJson = wxSolrBase + "visitor/solr/pageSearchZoneJson";

    // =================== Goods & Products ===================
    public static final String getSpuInfo = wxAppBase + "visitor/goodsBuyer/getSpuInfo"; // 商品详情
    /**
     * A second detail path under the same goodsBuyer directory as getSpuInfo above. Which of the
     * two a request uses is decided by its caller, not by this class.
     */
    public static final String getGoodsDetailOptimized = wxAppBase + "visitor/goodsBuyer/getgoodsdetailOptimize"; // 商品详情（优化版）
    public static final String getNewestGoods = wxAppBase + "visitor/goodsBuyer/getGoodsNewestList"; // 新品推荐
    public static final String getGoodHotData = wxAppBase + "visitor/goodsBuyer/getGoodHotData"; // 热门商品
    /**
     * A product-level check under visitor/goodsBuyer. The refund query on the next line sits under
     * pub/orderReturn instead.
     */
    public static final String checkSevenDayReturn = wxAppBase + "visitor/goodsBuyer/checkSevenReturn"; // 校验是否支持7天无理由退货
    public static final String selectOrderRefundPrice = wxAppBase + "pub/orderReturn/selectOrderRefurnPrice"; // 查询订单退款金额

    // =================== Categories ===================
    public static final String showFirstCategories = wxAppBase + "visitor/category/showFirst";
    public static final String showSecondCategories = wxAppBase + "visitor/category/showSecond";
    /**
     * Two category trees can be reached. showFirst and showSecond sit under
     * /wxApp/visitor/category/, while emallClasstop and getGoodsByClass sit under
     * /wxPhotovoltaic/visitor/emallClass/.
     */
    public static final String getTopEmallClasses = baseHost + "/wxPhotovoltaic/visitor/emallClass/emallClasstop"; // 获取顶层类目列表
    public static final String getGoodsByClass = baseHost + "/wxPhotovoltaic/visitor/emallClass/getGoodsByClass"; // 根据类目获取商品

    // =================== Marketing & Activities ===================
    public static final String listActivitiesOptimized = wxAppBase + "visitor/home/listActivityOptimize"; // 优化版活动列表
    public static final String listActivitiesByGood = wxAppBase + "visitor/home/listActivityByGood"; // 商品活动列表
    public static final String listIntegralZone = wxAppBase + "visitor/integralZone/list"; // 积分专区

    // =================== Browse / History / Favourites ===================
    public static final String pageAllFlowStats = wxAppBase + "wx/browse/getAllFlowStatPage"; // 浏览记录（分页）
    public static final String deleteFlowStat = wxAppBase + "wx/browse/delflowstat"; // 删除浏览记录
    public static final String deleteFlowGoods = wxAppBase + "wx/browse/delFlowGoods"; // 删除浏览商品

    public static final String listFavoriteGoods = wxAppBase + "wx/attention/favoritegoodslist"; // 收藏夹列表
    public static final String addFavoriteGoods = wxAppBase + "wx/attention/addFavoriteGoods"; // 收藏商品
    public static final String deleteFavorite = wxAppBase + "wx/attention/deleteFavorite"; // 删除收藏
    /**
     * Batch deletion is its own endpoint, separate from deleteFavorite on the line above, and both
     * live in the same attention directory.
     */
    public static final String batchDeleteFavorite = wxAppBase + "wx/attention/batchDeleteFavorite"; // 批量删除收藏
    public static final String isAttention = wxAppBase + "wx/attention/isAttention"; // 是否关注/收藏

    // =================== Reservations (Buyer/Company) ===================
    public static final String addReservation = baseHost + "/wxPhotovoltaic/photovoltaic/reservation/add";
    public static final String getReservation = baseHost + "/wxPhotovoltaic/photovoltaic/reservation/get";

    // =================== Contracts Module ===================
    public static final String pageContracts = baseHost + "/wxPhotovoltaic/company/buyer/contract/page"; // 合同分页
    /**
     * Fragments such as ZL, Cy, Yw and XsYw are kept exactly as written. Several contract preview
     * and sign fields in this class differ only by these fragments, so a one-letter edit points at
     * a different endpoint.
     */
    public static final String previewZlContractSign = baseHost + "/wxPhotovoltaic/company/buyer/contract/previewZLSign"; // 预览-ZL签约

    // =================== Recharge (Ecard) ===================
    public static final String getEcard = wxAppBase + "wx/balance/getEcard"; // E卡信息

    // =================== Guarantee (Security Deposit) ===================
    public static final String getEpcSecurityDepositByReservation = baseHost + "/complex/company/epc/securityDeposit/getByReservationId"; // 获取保证金-epc
    /**
     * Security-deposit calls use the /complex/ service and are split by role. The two EPC fields
     * use company/epc/securityDeposit/, and the getter on the next line uses
     * company/buyer/securityDeposit/ with the same getByReservationId suffix.
     */
    public static final String paySecurityDeposit = baseHost + "/complex/company/epc/securityDeposit/paySecurityDeposit"; // 保证金支付-epc
    public static final String getSecurityDepositByReservation = baseHost + "/complex/company/buyer/securityDeposit/getByReservationId"; // 获取保证金

    // =================== Home (Activities/Notifications) ===================
    public static final String pagePhotovoltaicNotices = wxAppBase + "visitor/photovoltaicNotice/page"; // 光伏通知（分页）
    /**
     * Notice page and detail differ only in the last segment, page versus get. Many other groups
     * in this class follow the same pattern.
     */
    public static final String getPhotovoltaicNotice = wxAppBase + "visitor/photovoltaicNotice/get"; // 光伏通知详情
    // =================== Integral (Mall) ===================
    public static final String pageIntegralFlow = wxAppBase + "integral/flow/page"; // 积分明细（分页）

// =================== Feedbacks ===================
    public static final String findReportList = baseHost + "/wxPhotovoltaic/company/buyer/report/findReportList";
    /**
     * Feedback reports use the company/buyer segment of the photovoltaic service, and
     * findReportList and reportAdd share the report directory.
     */
    public static final String addReport = baseHost + "/wxPhotovoltaic/company/buyer/report/reportAdd";

    // =================== Orders & RMA ===================
    public static final String getReturnInfo = wxAppBase + "pub/orderReturn/getReturnInfo"; // 退货信息
    public static final String applyReturnGoods = wxAppBase + "pub/orderReturn/applyreturngoods"; // 申请退货
    public static final String applyReturnGoodsBySelfSupport = wxAppBase + "pub/orderReturn/applyReturnGoodsBySelfSupport"; // 申请退货（自营）
    public static final String getLogisticsInformation = wxAppBase + "pub/orderReturn/logisticsInformation"; // 退货物流信息
    /**
     * getReturnInfo, getApplyReturnInfo and logisticsInformation are three distinct reads in the
     * same orderReturn directory. withdrawReturnGoods on the next line undoes an application
     * through its own path.
     */
    public static final String getApplyReturnInfo = wxAppBase + "pub/orderReturn/getApplyReturnInfo"; // 退货申请详情
    public static final String withdrawReturnGoods = wxAppBase + "pub/orderReturn/withdrawReturnGoods"; // 撤销退货
    /**
     * After-sale images have a dedicated upload path in the orderReturn directory. It is separate
     * from uploadFile under the photovoltaic visitor file directory and from uploadHeadImage under
     * pub/FileUpload.
     */
    public static final String uploadAfterSaleImg = wxAppBase + "pub/orderReturn/uploadAfterSaleImg"; // 上传售后图片

    // =================== Recharge (Ecard) ===================
    public static final String findEcardMessage = wxAppBase + "wx/balance/findEcardMassage"; // E卡消息

    // =================== Account (Pub) ===================
    public static final String findFarmersAccountList = baseHost + "/wxPhotovoltaic/pub/account/findemallFarmersAccountList"; // 农户账户列表

    // =================== Address (Buyer) ===================
    public static final String getUserAddress = baseHost + "/complex/company/buyer/userAddress/getUserAddress"; // 获取收货地址
    public static final String deleteUserAddress = baseHost + "/complex/company/buyer/userAddress/delById"; // 删除收货地址
    public static final String setDefaultUserAddress = baseHost + "/complex/company/buyer/userAddress/setUserDefaultAddress"; // 设置默认收货地址
    public static final String getDefaultUserAddress = baseHost + "/complex/company/buyer/userAddress/getUserDefaultAddress"; // 获取默认收货地址
    public static final String addUserAddress = baseHost + "/complex/company/buyer/userAddress/addUserAddress"; // 添加收货地址
    public static final String updateUserAddress = baseHost + "/complex/company/buyer/userAddress/updateUserAddress"; // 更新收货地址

    // =================== EPC Epc用户地址 ===================
    public static final String getEpcUserAddress = baseHost + "/complex/company/epc/userAddress/getUserAddress"; // 获取用户地址
    /**
     * Same suffix as the buyer delete field, with company/epc instead of company/buyer. The two
     * address groups are kept as parallel paths, so a suffix change usually concerns both.
     */
    public static final String deleteEpcUserAddress = baseHost + "/complex/company/epc/userAddress/delById"; // 删除用户地址
    public static final String setEpcDefaultUserAddress = baseHost + "/complex/company/epc/userAddress/setUserDefaultAddress"; // 设置默认用户地址
    public static final String getEpcDefaultUserAddress = baseHost + "/complex/company/epc/userAddress/getUserDefaultAddress"; // 获取默认用户地址
    public static final String addEpcUserAddress = baseHost + "/complex/company/epc/userAddress/addUserAddress"; // 添加用户地址
    public static final String updateEpcUserAddress = baseHost + "/complex/company/epc/userAddress/updateUserAddress"; // 更新用户地址

    // ===================发票=================

    public static final String addInvoice = baseHost + "/complex/company/buyer/invoice/addInvoice";
    public static final String updateInvoice = baseHost + "/complex/company/buyer/invoice/updateInvoice";
    public static final String getDefaultInvoice = baseHost + "/complex/company/buyer/invoice/getDefaultInvoice";
    public static final String setDefaultInvoice = baseHost + "/complex/company/buyer/invoice/setDefaultInvoice";
    public static final String getInvoiceByUserId = baseHost + "/complex/company/buyer/invoice/getInvoiceByUserId";
    public static final String deleteInvoiceById = baseHost + "/complex/company/buyer/invoice/deleteById";

    // =================== 发票-EPC ===================
    public static final String addEpcInvoice = baseHost + "/complex/company/epc/invoice/addInvoice";
    public static final String getEpcDefaultInvoice = baseHost + "/complex/company/epc/invoice/getDefaultInvoice";
    public static final String getEpcInvoiceByUserId = baseHost + "/complex/company/epc/invoice/getInvoiceByUserId";
    public static final String updateEpcInvoice = baseHost + "/complex/company/epc/invoice/updateInvoice";
    public static final String setEpcDefaultInvoice = baseHost + "/complex/company/epc/invoice/setDefaultInvoice";
    public static final String deleteEpcInvoiceById = baseHost + "/complex/company/epc/invoice/deleteById";

    // =================== Villages ===================
    public static final String pageVillagesByConditions = baseHost + "/complex/company/buyer/village/pageByConditions"; // 按条件查询村庄分页
    public static final String pageVillagesByConditions2 = baseHost + "/complex/company/buyer/village/pageByConditions"; // 按条件查询村庄分页
    public static final String addVillage = baseHost + "/complex/company/buyer/village/add"; // 新增村庄
    public static final String editVillage = baseHost + "/complex/company/buyer/village/edit"; // 编辑村庄

    // =================== Cart (B端-购物车) ===================
    public static final String pageUserCart = baseHost + "/complex/company/buyer/userCart/page"; // 购物车列表
    /**
     * Buyer cart page, edit and delete sit under /complex/company/buyer/userCart/. The EPC cart
     * fields below use the same three suffixes under company/epc/userCart/.
     */
    public static final String editCart = baseHost + "/complex/company/buyer/userCart/editCart"; // 编辑购物车
    public static final String deleteCart = baseHost + "/complex/company/buyer/userCart/del"; // 删除购物车

    // =================== Cart (EPC-购物车) ===================
    public static final String pageEpcUserCart = baseHost + "/complex/company/epc/userCart/page"; // 购物车列表
    public static final String editEpcCart = baseHost + "/complex/company/epc/userCart/editCart"; // 编辑购物车
    public static final String deleteEpcCart = baseHost + "/complex/company/epc/userCart/del"; // 删除购物车

    public static final String cancelBuyerOrder = baseHost + "/complex/company/buyer/order/cancelOrder"; // 取消订单
    public static final String deleteOrder = baseHost + "/complex/company/buyer/order/delOrder"; // 删除订单
    public static final String finishBuyerOrder = baseHost + "/complex/company/buyer/order/completeOrder"; // 完成订单
    public static final String completeBuyerOrder = baseHost + "/complex/company/buyer/order/completeOrder"; // 完成订单
    /**
     * Buyer order payment uses the userPay directory under /complex/, not the order directory that
     * holds the other buyer order actions.
     */
    public static final String payOrder = baseHost + "/complex/company/buyer/userPay/orderPay"; // 订单支付
    public static final String payPubOrder = baseHost + "/wxApp/pub/order/payOrder"; // 支付公共订单
    public static final String commitBuyerOrder = baseHost + "/complex/company/buyer/order/commitOrder"; // 提交订单
    public static final String commitPubOrder = baseHost + "/wxApp/pub/order/commitOrder"; // 提交公共订单

    /**
     * The admin detail path sits in the same buyer order directory and differs from orderDetail
     * only by its Admin suffix.
     */
    public static final String orderDetailAdmin = baseHost + "/complex/company/buyer/order/orderDetailAdmin"; // 获取订单详情（管理）

    // ==================== Order (Buyer B端-订单) ===================
    public static final String getBuyerOrderDetail = baseHost + "/complex/company/buyer/order/orderDetail"; // 获取订单详情
    public static final String pageBuyerOrders = baseHost + "/complex/company/buyer/order/orderPage"; // 订单列表
    /**
     * A buyer-side listing of EPC orders that stays in the buyer order directory. Only its last
     * segment, orderPageEpc, differs from pageBuyerOrders.
     */
    public static final String pageBuyerOrdersEpc = baseHost + "/complex/company/buyer/order/orderPageEpc"; // 订单列表-EPC
    public static final String cancelEpcOrder = baseHost + "/complex/company/epc/order/cancelOrder"; // 取消订单-EPC
    public static final String deleteEpcOrder = baseHost + "/complex/company/epc/order/delOrder"; // 删除订单-EPC
    public static final String completeEpcOrder = baseHost + "/complex/company/epc/order/completeOrder"; // 完成订单-EPC
    public static final String getEpcOrderDetail = baseHost + "/complex/company/epc/order/orderDetail"; // 获取订单详情-EPC
    public static final String pageEpcOrders = baseHost + "/complex/company/epc/order/orderPage"; // 订单列表-EPC
    /**
     * The admin detail and admin page fields for EPC orders add an Admin suffix to orderDetail and
     * orderPage in the company/epc/order/ directory.
     */
    public static final String epcOrderDetailAdmin = baseHost + "/complex/company/epc/order/orderDetailAdmin"; // 获取订单详情
    public static final String epcOrderPageAdmin = baseHost + "/complex/company/epc/order/orderPageAdmin"; // 订单列表
    public static final String commitEpcOrder = baseHost + "/complex/company/epc/order/commitOrder"; // 提交订单-EPC

    // =================== Evaluation (评价) ===================
    public static final String getEvaluateOrderGoods = wxAppBase + "wx/evaluate/getOrderGoods"; // 获取待评价商品
    public static final String getEvaluateGoods = wxAppBase + "wx/evaluate/getEvaluateGoods"; // 获取评价商品
    public static final String saveEvaluateGoods = wxAppBase + "wx/evaluate/saveEvaluateGoods"; // 提交评价

    /**
     * Listed after the evaluations, but it resolves under pub/orderReturn/ together with the other
     * return endpoints.
     */
    public static final String verifyReturnGoods = wxAppBase + "pub/orderReturn/returnGoodsVerifiy"; // 校验退货

    // =================== Cart & Checkout ===================
    public static final String listCartsOptimized = wxAppBase + "pub/shoppingcart/cartslistOptimize"; // 优化版购物车列表
    public static final String listCartsOptimizedPub = wxAppBase + "pub/shoppingcart/cartslistOptimize"; // 优化版购物车列表
    public static final String getNewsQuotation = wxAppBase + "pub/shoppingcart/newsQuotation"; // 获取最新报价
    public static final String getGoodsNum = wxAppBase + "/pub/shoppingcart/goodsNum"; // 获取购物车商品件数
    public static final String optimizeOrder = wxAppBase + "pub/shoppingcart/orderOptimize"; // 优化下单
    /**
     * confirmorderlist and confirmorderlist2 are two distinct paths that differ only by the
     * trailing 2.
     */
    public static final String confirmOrderList = wxAppBase + "pub/shoppingcart/confirmorderlist"; // 确认订单信息
    public static final String confirmOrderList2 = wxAppBase + "pub/shoppingcart/confirmorderlist2"; // 确认订单信息2

    // =================== Logistics & Address ===================
    public static final String getLogisticsInfo = baseHost + "/complex/company/buyer/order/getLogisticsInfo"; // 查物流（订单）


    // =================== Wallet / Ecard ===================
    /** 账户余额 */
    public static final String findAllBalances = baseHost + "/complex/company/buyer/userBalance/findMyAllBalances";

    /** 余额金额 */
    public static final String findBalancesAmount = baseHost + "/complex/company/buyer/userBalance/findMyBalancesAmount";

    /** 充值记录（分页） */
    public static final String pageRecharges = baseHost + "/complex/company/buyer/userRecharge/page";

    /** 发起充值 */
    public static final String addRecharge = baseHost + "/complex/company/buyer/userRecharge/addRecharge";
    // ================== Health & Payments ===================
    public static final String checkWxPay = baseHost + "/complex/visitor/wxpay/check"; // 微信支付-校验
    /**
     * Order status queries resolve under /wxApp/visitor/order/, while checkWxPay just above
     * resolves under /complex/visitor/wxpay/, so the payment group spans two services.
     */
    public static final String queryOrderStatus = wxAppBase + "visitor/order/orderStatusQuery"; // 订单状态查询
    public static final String orderStorageJd = wxAppBase + "visitor/jd/orderStorageJD";

    // =================== Auth (补充) ===================
    public static final String logout = wxAppBase + "visitor/loginOut"; // 退出登录
    public static final String changeVisitorImage = baseHost + "/wxPhotovoltaic/visitor/changeImage"; // 修改头像
    /**
     * Visitor and admin avatar changes differ only by the admin segment under
     * /wxPhotovoltaic/visitor/. uploadHeadImage on the next line goes instead to
     * /wxApp/pub/FileUpload/, whose mixed case belongs to the path.
     */
    public static final String changeAdminImage = baseHost + "/wxPhotovoltaic/visitor/admin/changeImage"; // 修改头像（管理员）
    public static final String uploadHeadImage = wxAppBase + "pub/FileUpload/uploadhead"; // 上传头像


    // =================== Store Date / Logistics ===================
    public static final String getStoreDateInfo = wxAppBase + "visitor/store/getStoreDate"; // 店铺日期
    public static final String getLogisticsCompanies = wxAppBase + "visitor/store/getLogisticsCompany"; // 物流公司

    // =================== Health / Misc ===================
    public static final String checkSolr = wxAppBase + "visitor/solr/check"; // Solr校验
    /**
     * checkSolr on the line above is built from wxAppBase, so it resolves on the shop host under
     * /wxApp/visitor/solr/ rather than on the search host. This contract check uses the
     * photovoltaic pub directory.
     */
    public static final String checkContract = baseHost + "/wxPhotovoltaic/pub/contract/check"; // 合同校验

    // =================== Sign & Templates ===================
    public static final String previewSignByTemplate = baseHost + "/wxPhotovoltaic/company/buyer/contract/previewSignByTemplate"; // 预览-模板签约
    /**
     * Template previews live under company/buyer/contract/ and differ only in the Cy and ZL
     * fragments around previewSignByTemplate.
     */
    public static final String previewSignByTemplateCy = baseHost + "/wxPhotovoltaic/company/buyer/contract/previewSignByTemplateCy"; // 预览-模板签约(Cy)
    public static final String previewZlSignByTemplate = baseHost + "/wxPhotovoltaic/company/buyer/contract/previewZLSignByTemplate"; // 预览-ZL模板签约

    // =================== Project / Reservation / Plan / Design ===================
    public static final String pageProjects = baseHost + "/wxPhotovoltaic/company/buyer/project/getByCompanyIdPage"; // 项目分页（按公司）
    /**
     * Project page and detail share the buyer project directory. The EPC project listing lives in
     * the separate projectEpc directory further down.
     */
    public static final String getProject = baseHost + "/wxPhotovoltaic/company/buyer/project/get"; // 项目详情

    public static final String getPlanByReservation = baseHost + "/wxPhotovoltaic/photovoltaic/plan/getByReservationId";
    public static final String affirmPlan = baseHost + "/wxPhotovoltaic/photovoltaic/plan/affirm";
    public static final String editPlan = baseHost + "/wxPhotovoltaic/photovoltaic/plan/edit";

    /**
     * Design data uses the lower-case projectdesign directory. Its path segment is kept exactly as
     * written because path matching is case-sensitive.
     */
    public static final String findProjectDesignByReservation = baseHost + "/wxPhotovoltaic/company/buyer/projectdesign/findProjectDesignByreservationId"; // 获取设计资料
    /**
     * An area lookup by ids placed in the buyer contract directory, which is a different place
     * from the visitor address paths near the top.
     */
    public static final String findEmallAreaMainsByIds = baseHost + "/wxPhotovoltaic/company/buyer/contract/findEmallAreaMainByIds";

    /**
     * Grid-connection application and check lists live in the netapply and netcheck directories
     * respectively, both under company/buyer.
     */
    public static final String findParallelNetApplyList = baseHost + "/wxPhotovoltaic/company/buyer/netapply/findemallParallelNetApplyList"; // 并网申请列表
    public static final String findParallelNetCheckList = baseHost + "/wxPhotovoltaic/company/buyer/netcheck/findemallParallelNetCheckList"; // 并网验收列表

    // =================== Photovoltaic (光伏预约) ===================
    /** 光伏预约分页 */
    public static final String pagePhotovoltaicReservations = baseHost + "/wxPhotovoltaic/photovoltaic/reservation/page";
    /**
     * Message display comes from the administrator segment of the photovoltaic service, alongside
     * queryPublicNotice near the top.
     */
    public static final String showMessage = baseHost + "/wxPhotovoltaic/administrator/message/showMessage";

    // =================== Purchase（采购/材料/安装） ===================
    public static final String saveOrEditEquipmentPurchase = baseHost + "/wxPhotovoltaic/company/buyer/equipmentPurchase/saveOrEdit"; // 保存/编辑设备采购
    /**
     * finalEdit is a separate endpoint from saveOrEdit on the line above, even though both live in
     * the equipmentPurchase directory.
     */
    public static final String finalEditEquipmentPurchase = baseHost + "/wxPhotovoltaic/company/buyer/equipmentPurchase/finalEdit"; // 设备采购最终编辑
    public static final String getEquipmentPurchaseByReservation = baseHost + "/wxPhotovoltaic/company/buyer/equipmentPurchase/getByReservationId"; // 根据预约查询-采购
    public static final String selectAllMaterials = baseHost + "/wxPhotovoltaic/company/buyer/equipmentPurchase/selectAllMaterials"; // 查询全部材料
    /**
     * Unlike the equipmentPurchase fields just above under /wxPhotovoltaic/, this material query
     * resolves under /complex/company/buyer/material/.
     */
    public static final String selectFunderMaterialSituation = baseHost + "/complex/company/buyer/material/selectFunderMaterialSituation"; // 购材情况

    // =================== Uploads & Files ===================
    public static final String uploadContractImg = baseHost + "/wxPhotovoltaic/company/buyer/contract/uploadImg"; // 上传合同图片
    /**
     * A general upload under the photovoltaic visitor file directory. Contract images use
     * uploadContractImg on the previous line instead.
     */
    public static final String uploadFile = baseHost + "/wxPhotovoltaic/visitor/file/upload"; // 上传文件
    // =================== Forms & Applications ===================
    public static final String addApplySettlement = baseHost + "/wxPhotovoltaic/company/buyer/applySettlement/addApplySettlement"; // 申请结算
    public static final String getApplySettlementByReservation = baseHost + "/wxPhotovoltaic/company/buyer/applySettlement/getApplySettlementByReservationId"; // 申请结算-预约ID
    public static final String addSurvey = baseHost + "/wxPhotovoltaic/company/buyer/survey/add"; // 新增踏勘
    /**
     * Survey add, edit, final edit and lookup share the buyer survey directory. As with equipment
     * purchase, finalEdit is a path distinct from edit.
     */
    public static final String finalEditSurvey = baseHost + "/wxPhotovoltaic/company/buyer/survey/finalEdit"; // 踏勘最终编辑
    public static final String editSurvey = baseHost + "/wxPhotovoltaic/company/buyer/survey/edit"; // 修改踏勘
    public static final String getSurveyByReservation = baseHost + "/wxPhotovoltaic/company/buyer/survey/getByReservationId"; // 踏勘详情
    public static final String editConstructionUser = baseHost + "/wxPhotovoltaic/constructionSide/user/edit"; // 施工-编辑个人信息
    public static final String getConstructionUser = baseHost + "/wxPhotovoltaic/constructionSide/user/get"; // 施工-个人信息查询
    public static final String pageConstructionUsers = baseHost + "/wxPhotovoltaic/constructionSide/user/page"; // 分页-查询用户列表
    public static final String addConstructionUser = baseHost + "/wxPhotovoltaic/constructionSide/user/add"; // 施工-新增用户
    public static final String changeConstructionUserPassword = baseHost + "/wxPhotovoltaic/constructionSide/user/changePassword"; // 施工-修改密码
    /**
     * Pay-password validation and change are separate paths. The code sender for changing the pay
     * password is sendChangePayPasswordCode in the Common group, in the same directory.
     */
    public static final String validatePayPassword = baseHost + "/wxPhotovoltaic/constructionSide/user/validatePayPassword"; // 校验支付密码
    public static final String changePayPassword = baseHost + "/wxPhotovoltaic/constructionSide/user/changePayPassword"; // 修改支付密码
    public static final String pageEpcConstructionUsers = baseHost + "/wxPhotovoltaic/constructionSide/user/epcPage"; // 分页-EPC用户列表
    /**
     * Funder page and edit use constructionSide/funder/, next to the constructionSide user paths.
     */
    public static final String pageFunders = baseHost + "/wxPhotovoltaic/constructionSide/funder/page"; // 分页-投资方列表
    public static final String editFunder = baseHost + "/wxPhotovoltaic/constructionSide/funder/edit"; // 编辑投资方
    /**
     * Construction-side registration uses visitor/constructionSide/, which is distinct from
     * constructionSide/user/ above. rejectEdit and sendlogincode on the following lines share that
     * directory.
     */
    public static final String addConstructionSide = baseHost + "/wxPhotovoltaic/visitor/constructionSide/add"; // 新增施工方
    public static final String rejectEditConstructionSide = baseHost + "/wxPhotovoltaic/visitor/constructionSide/rejectEdit"; // 驳回后编辑施工方
    public static final String sendConstructionLoginCode = baseHost + "/wxPhotovoltaic/visitor/constructionSide/sendlogincode"; // 发送登录验证码

    // =================== Progress / Completion & Warehouse / Reviews ===================
    public static final String getCompleteTwoByMain = baseHost + "/wxPhotovoltaic/company/buyer/completeTwo/getByMainId"; // 完工情况-二

    /**
     * Quality checks come as one main record looked up by reservation plus seven numbered parts,
     * One through Seven, fetched by main id. The fields differ only in their directory name.
     */
    public static final String getCompleteCheckMainByReservation = baseHost + "/wxPhotovoltaic/company/buyer/completeCheckMain/getByReservationId"; // 获取质检-预约
    public static final String getCompleteCheckOneByMain = baseHost + "/wxPhotovoltaic/company/buyer/completeCheckOne/getByMainId"; // 获取质检-一
    public static final String getCompleteCheckTwoByMain = baseHost + "/wxPhotovoltaic/company/buyer/completeCheckTwo/getByMainId"; // 获取质检-二
    public static final String getCompleteCheckThreeByMain = baseHost + "/wxPhotovoltaic/company/buyer/completeCheckThree/getByMainId"; // 获取质检-三
    public static final String getCompleteCheckFourByMain = baseHost + "/wxPhotovoltaic/company/buyer/completeCheckFour/getByMainId"; // 获取质检-四
    public static final String getCompleteCheckFiveByMain = baseHost + "/wxPhotovoltaic/company/buyer/completeCheckFive/getByMainId"; // 获取质检-五
    public static final String getCompleteCheckSixByMain = baseHost + "/wxPhotovoltaic/company/buyer/completeCheckSix/getByMainId"; // 获取质检-六
    public static final String getCompleteCheckSevenByMain = baseHost + "/wxPhotovoltaic/company/buyer/completeCheckSeven/getByMainId"; // 获取质检-七

    /**
     * Warehouse acceptance paging sits in its own directory under company/buyer, among the
     * completion fields.
     */
    public static final String pageWarehouseAcceptance = baseHost + "/wxPhotovoltaic/company/buyer/warehouseAcceptance/page"; // 入库验收列表
    public static final String getCompleteOneByMain = baseHost + "/wxPhotovoltaic/company/buyer/completeOne/getByMainId"; // 完工情况-一
    /**
     * Completion follows the same main-plus-parts layout as the quality checks. completeMain is
     * looked up by reservation, then completeOne, completeTwo, completeThree and completeFour by
     * main id.
     */
    public static final String getCompleteMainByReservation = baseHost + "/wxPhotovoltaic/company/buyer/completeMain/getByReservationId"; // 完工情况-预约
    public static final String getCompleteThreeByMain = baseHost + "/wxPhotovoltaic/company/buyer/completeThree/getByMainId"; // 完工情况-三
    public static final String getCompleteFourByMain = baseHost + "/wxPhotovoltaic/company/buyer/completeFour/getByMainId"; // 完工情况-四
    /**
     * The comment list resolves under /wxApp/visitor/evaluate/, not the wx/evaluate/ directory
     * used to submit evaluations.
     */
    public static final String listComments = wxAppBase + "visitor/evaluate/commentlist"; // 评价列表（游客）

    // =================== Contracts (补充) ===================
    public static final String depositContractPdf = baseHost + "/wxPhotovoltaic/pub/contract/depositPdf"; // 保证金合同PDF
    public static final String previewDeposit = baseHost + "/wxPhotovoltaic/pub/contract/previewDeposit"; // 预览保证金合同
    public static final String signDeposit = baseHost + "/wxPhotovoltaic/pub/contract/signDeposit"; // 签署保证金合同
    /**
     * examinePdf exists both here under pub/contract/ and further down under
     * company/buyer/contract/. The two fields point at different directories.
     */
    public static final String examinePubContractPdf = baseHost + "/wxPhotovoltaic/pub/contract/examinePdf"; // 查看PDF-合同（公共）
    public static final String getContract = baseHost + "/wxPhotovoltaic/company/buyer/contract/get"; // 合同详情
    public static final String signNewContract = baseHost + "/wxPhotovoltaic/company/buyer/contract/signNew"; // 签约
    public static final String signNewCyContract = baseHost + "/wxPhotovoltaic/company/buyer/contract/signNewCy"; // 签约(Cy)
    /**
     * Field names do not always match the path case. signGrContract resolves to
     * .../contract/signGRNew, and previewGrContractSign resolves to previewGRSign.
     */
    public static final String signGrContract = baseHost + "/wxPhotovoltaic/company/buyer/contract/signGRNew"; // 签约-个人
    public static final String previewSign = baseHost + "/wxPhotovoltaic/company/buyer/contract/previewSign"; // 预览-签名合同
    public static final String previewGrContractSign = baseHost + "/wxPhotovoltaic/company/buyer/contract/previewGRSign"; // 预览-个人合同
    public static final String previewPersonContract = baseHost + "/wxPhotovoltaic/company/buyer/contract/previewPerson"; // 预览-个人合同
    /**
     * The path fragments YwRSign and XsYwRSign are kept as written, even though the field names
     * end in ContractSign.
     */
    public static final String previewYwContractSign = baseHost + "/wxPhotovoltaic/company/buyer/contract/previewYwRSign"; // 预览-Yw签约
    public static final String previewXsYwContractSign = baseHost + "/wxPhotovoltaic/company/buyer/contract/previewXsYwRSign"; // 预览-XsYw签约
    public static final String sendContractMessage = baseHost + "/wxPhotovoltaic/company/buyer/contract/sendMessageByContract"; // 发送合同短信
    public static final String sendContractMessage2 = baseHost + "/wxPhotovoltaic/company/buyer/contract/sendMessageByContract"; // 发送合同短信
    public static final String getContractByProjectId = baseHost + "/wxPhotovoltaic/company/buyer/contract/getEmallContractByProjectId"; // 按项目查询合同
    public static final String checkContractUser = baseHost + "/wxPhotovoltaic/company/buyer/contract/chaeckUser"; // 校验合同用户
    /**
     * Escrow paging and the EPC contract list are separate endpoints in the buyer contract
     * directory.
     */
    public static final String pageEscrowContracts = baseHost + "/wxPhotovoltaic/company/buyer/contract/escrowPage"; // 托管合同分页
    public static final String listEpcContracts = baseHost + "/wxPhotovoltaic/company/buyer/contract/epcList"; // EPC 合同列表
    public static final String examineContractImg = baseHost + "/wxPhotovoltaic/company/buyer/contract/examineImg"; // 查看图片
    public static final String depositContractByReservation = baseHost + "/wxPhotovoltaic/pub/contract/depositContractByReservationId"; // 根据预约查保证金合同
    public static final String signYwContract = baseHost + "/wxPhotovoltaic/company/buyer/contract/signYwNew"; // 签约-Yw
    public static final String signPersonNew = baseHost + "/wxPhotovoltaic/company/buyer/contract/signPersonNew"; // 个人签约
    public static final String signPersonYw = baseHost + "/wxPhotovoltaic/company/buyer/contract/signPersonYw"; // 个人签约-Yw
    public static final String previewPersonZlSign = baseHost + "/wxPhotovoltaic/company/buyer/contract/previewPersonZLSign"; // 预览-个人ZL签约
    public static final String examineContractPdf = baseHost + "/wxPhotovoltaic/company/buyer/contract/examinePdf"; // 查看合同PDF
    /**
     * examinePdfBase is a separate path from examinePdf on the line above.
     */
    public static final String examineContractPdfBase = baseHost + "/wxPhotovoltaic/company/buyer/contract/examinePdfBase";

    /**
     * Another personal signing path, next to signGRNew, signGrYwNew, signPersonNew and
     * signPersonYw. Each one is its own endpoint.
     */
    public static final String signGrXsYwContract = baseHost + "/wxPhotovoltaic/company/buyer/contract/signGrXsYwNew"; // 个人签约

    // =================== Projects & EPC ===================
    public static final String pageEpcProjects = baseHost + "/wxPhotovoltaic/company/buyer/projectEpc/getEpcProjectPage"; // EPC项目列表
    /**
     * The administrator project directory, unlike the buyer project paths above, serves both the
     * project getter and modeUrlList.
     */
    public static final String getAdminProject = baseHost + "/wxPhotovoltaic/administrator/project/get"; // 获取项目信息
    public static final String getProjectModeUrlList = baseHost + "/wxPhotovoltaic/administrator/project/modeUrlList"; // 模式URL列表
    /**
     * Grouped with projects, but resolves under constructionSide/user/, the same directory as the
     * construction user fields.
     */
    public static final String pageConstructionContacts = baseHost + "/wxPhotovoltaic/constructionSide/user/contactPage"; // 联系人
    /**
     * changeConstructionUserPassword resolves under constructionSide/user/, while this one
     * resolves under visitor/constructionSide/, so the two password paths are different endpoints.
     */
    public static final String changeConstructionPassword = baseHost + "/wxPhotovoltaic/visitor/constructionSide/changePassword"; // 修改密码
    public static final String pageBoundProjectEpc = baseHost + "/wxPhotovoltaic/company/buyer/projectEpc/bindPage"; // 已绑定epc项目列表
    /**
     * EPC binding uses company/buyer/projectEpc/: bindPage lists the bindings, add and del bind
     * and unbind, and editContact updates the contact.
     */
    public static final String addProjectEpc = baseHost + "/wxPhotovoltaic/company/buyer/projectEpc/add"; // 绑定EPC项目
    public static final String deleteProjectEpc = baseHost + "/wxPhotovoltaic/company/buyer/projectEpc/del"; // 删除绑定EPC项目
    public static final String editProjectEpcContact = baseHost + "/wxPhotovoltaic/company/buyer/projectEpc/editContact"; // 修改EPC项目联系人接口
    public static final String editProjectContact = baseHost + "/wxPhotovoltaic/company/buyer/project/editContact"; // 修改投资方项目联系人接口
    /**
     * Construction reservations use /wxPhotovoltaic/construction/reservation/, which differs from
     * both photovoltaic/reservation/ and constructionSide/.
     */
    public static final String pageConstructionReservations = baseHost + "/wxPhotovoltaic/construction/reservation/page"; // 施工预约列表
    public static final String editConstructionReservation = baseHost + "/wxPhotovoltaic/construction/reservation/edit"; // 编辑施工预约
    /**
     * Unhandled reservation lists are split by role into funderNotHandle and epcNotHandle in the
     * same directory.
     */
    public static final String getFunderNotHandleReservations = baseHost + "/wxPhotovoltaic/construction/reservation/funderNotHandle"; // 未处理预约列表:投资方
    public static final String getEpcNotHandleReservations = baseHost + "/wxPhotovoltaic/construction/reservation/epcNotHandle"; // 未处理预约列表:epc
    public static final String checkIphoneCode = baseHost + "/wxPhotovoltaic/company/buyer/contract/checkIphoneCode"; // 校验短信验证码
    public static final String signGrYwContract = baseHost + "/wxPhotovoltaic/company/buyer/contract/signGrYwNew"; // 个人签约-GrYw

    // =================== Common (公共/游客) ===================
    public static final String sendChangePayPasswordCode = baseHost + "/wxPhotovoltaic/constructionSide/user/sendChangePayPasswordCode"; // 发送修改支付密码验证码
    /**
     * Written as one full literal instead of being built from wxSolrBase, so it stays fixed if
     * wxSolrBase changes.
     */
    public static final String getPageListJsonAlt = "https://search.example/wxSolr//visitor/solr/pageListJson"; // 商品列表
    /**
     * Shares the pub/shoppingcart/ directory with the cart and checkout fields above.
     */
    public static final String getFreightForOrder = wxAppBase + "pub/shoppingcart/getFreightForOrder"; // 订单运费
    public static final String getStoreDate2 = wxAppBase + "visitor/store/getStoreDate"; // 店铺日期
    public static final String getStoreDate3 = wxAppBase + "visitor/store/getStoreDate"; // 店铺日期
    public static final String getLatestPrice2 = wxAppBase + "visitor/goodsBuyer/latestprice"; // 最新价格
    /**
     * Column and article queries share the visitor/query/ directory of the photovoltaic service.
     */
    public static final String queryColumn = baseHost + "/wxPhotovoltaic/visitor/query/queryColumn"; // 查询栏目
    public static final String queryArticle = baseHost + "/wxPhotovoltaic/visitor/query/queryArticle"; // 查询文章



    // =================== Funds ===================
    /** 资金变动记录（分页） */
    public static final String pageUserFunds = baseHost + "/complex/company/buyer/userFundVariationRecord/pageUserFund";
    /**
     * Fund detail resolves under /wxApp/wx/fund/, while the fund page just above is under
     * /complex/company/buyer/userFundVariationRecord/, so the two fund calls reach different
     * services.
     */
    public static final String getFundDetail = wxAppBase + "wx/fund/fundDatil"; // 资金详情
}
