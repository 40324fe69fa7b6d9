/*
 * Holds the app's server endpoint addresses as public static final String constants, grouped
 * loosely by service: login and identity, order and workflow, sign-in and attendance, wallet,
 * logging and notices. Values with a scheme are complete URLs, and the rest are path fragments
 * that are not usable until joined to some base. The class has no state or methods. Because every
 * value is a compile-time constant expression, including the concatenated ones, Java inlines them
 * into the classes that read them, so changing a value requires recompiling those classes.
 */
package com.altetro.onecar.api;

/**
 * Some values are derived from other constants in the class. For example, APILOGIN is APPHEAD plus
 * connect/token, and POST_GET_STAFF_FEE_ORG_INFO is BASE_WALLET plus StaffFee/GetStaffFeeOrgInfo,
 * so editing a base changes every constant built on it. Several pairs hold the same string:
 * GET_CURRENT_USER_ORDER and POST_GETCURRENTUSERORDER, GET_EXPRESS_LIST and GET_ADDRESS, and
 * GET_MY_ORDER_LIST_FOR_APP and GET_MY_FINISH_ORDER_LIST_FOR_APP. Each is still a separate
 * constant, so editing one leaves the other unchanged. BASE_URL ends with an api/ segment, and
 * most fragments omit it. A few fragments, such as GET_TOP_DISTRICT and GET_NOTICE_PAGE, begin
 * with api/, so joining those to BASE_URL would repeat that segment.
 */
public class Interface {

    //获取应用内Android版本号
    public static final String GET_ANDROID_VERSON = "https://serviceorder-api.corp.example/api/AppManagement/GetAppVersionInfo";

    //浮标重要通知获取接口
    public static final String VPS_LIST_CONTENT = "VpsListContent";

    //获取用户工单数量
    public static final String GET_USER_ORDER_COUNT = "FinanceCommon/GetUserOrderCount";
    /**
     * 获取浮标具体内容
     */
    public static final String GET_VPS_CONTENT = "GetVpsContent";
    /**
     * 获取省会列表(三级城市接口)
     */
    public static final String GET_TOP_DISTRICT = "api/basic/District/GetTopDistrict";
    /**
     * 获取城市列表（四级市三级区县接口）
     */
    public static final String GET_AREA_TREE = "http://dc-basics-api.corp.example/api/v1/districts/%20/tree";

    /**
     * 查询指定城市的区县列表
     */
    public static final String GET_DISTRICT_BY_PARENT_CODE = "api/basic/District/GetDistrictByParentCode";
    /**
     * 获取用户当前手机通知栏消息（包含限行、节假日、停车接口）
     */
    public static final String GET_MESSAGESRECORDS = "Message/GetMessageRecords";
    /**
     * 获取该小组、该用户当前所有权限
     */
    public static final String POST_ROLES_MENU_ITEMS = "https://usercenter2021.corp.example/api/membership/GetRolesMenuItems";

    /**
     * 根据编码获取子级字典
     */
    public static final String GET_CHILD_DICTIONARY_BY_CODE = "https://serviceorder-api.corp.example/api/DataDictionary/GetChildDictionaryByCode";

    /**
     * 根据角色获取菜单类型
     */
    public static final String GET_GET_MENU_TYPE_BY_ROLE = "https://serviceorder-api.corp.example/api/Order/GetMenuTypeByRole";

    /**
     * 获取订单列表（车险代理人）
     */
    public static final String GET_CURRENT_USER_ORDER = "Order/GetCurrentUserOrder";

    /**
     * 获取当前用户订单
     */
    public static final String POST_GETCURRENTUSERORDER = "Order/GetCurrentUserOrder";

    /**
     * 获取订单信息
     */
    public static final String GET_ORDER_INFO = "https://serviceorder-api.corp.example/api/Order/GetOrderById";

    /**
     * 待办提示信息
     */
    public static final String GET_USER_HAS_TODO_ORDER = "Order/GetUserHasTodoOrder";
    /**
     * 车险工单审核
     */
    public static final String POST_ORDER_RECORD_AUDIT = "https://serviceorder-api.corp.example/api/CarAgentOrder/OrderRecordAudit";
    /**
     * 签到
     */
    public static final String POST_VE_SIGN_IN = "https://serviceorder-api.corp.example/api/Order/VeSignIn";
    /**
     * OSS文件上传AccessToken合成接口
     */
    public static final String GET_OSS_TOKEN_URL = "https://sre-open-api.corp.example/api/v1/buckets/sts";

    /**
     * 用户头部对接接口
     */
    //正式
    public static final String APPHEADUSER = "https://usercenter2021.corp.example/";
    /**
     * 登陆Token
     */
    //正式
    public static final String APPHEAD = "https://identity.corp.example/";

    /**
     * 获取登陆token
     */
    //正式
    public static final String APILOGIN = APPHEAD + "connect/token";

    /**
     * 获取用户信息
     */
    //正式
    public static final String APIUSERINFO = APPHEAD + "connect/userinfo";

    /**
     * 根据Token获取用户登录信息（原来用户中心模式）
     */
    //正式
    public static final String APIGETCURRENTUSERMENUITEMS = APPHEADUSER + "api/membership/getCurrentUserMenuItems";
    /**
     * 获取系统后台对接接口
     */
    //正式
    public static final String BASE_URL = "https://serviceorder-api.corp.example/api/";
    /**
     * 车险第三方对接接口
     */
    //正式
    public static final String BASE_THIRD_URL = "https://customerworkorder-public-api.corp.example/api/";

    /**
     * 获取理赔虚拟号
     */
    public static final String POST_GET_VIRTUAL_NUMB = BASE_THIRD_URL + "VpsPingAn/GetVirtualNumber";

    /**
     * 获取他比星虚拟号
     */
    public static final String POST_GET_TA_BI_XING_VIRTUAL_NUMB = BASE_THIRD_URL + "tabe/workorder/virtual-phone";

    //钱包账户模块域名
    //正式
    public static final String BASE_WALLET = "https://servicestafffee-service.corp.example/api/";
    //获取账户余额
    public static final String POST_GET_STAFF_FEE_ORG_INFO = BASE_WALLET + "StaffFee/GetStaffFeeOrgInfo";
    //获取账户交易流水
    public static final String POST_GET_STAFF_FEE_FLOW_INFO = BASE_WALLET + "StaffFee/GetStaffFeeFlowInfo";
    //获取今日余额、提现次数
    public static final String POST_GET_TODAY_FLOW_INFO = BASE_WALLET + "StaffFee/GetTodayFlowInfo";
    //获取列表数量
    public static final String POST_GET_LIST_COUNT = BASE_WALLET + "DataSync/GetListCount";
    /**
     * 提现记录
     */
    public static final String WITHDRAW_RECORD = "CarAgentOrder/WithdrawRecord";

    /**
     * 获取服务协议
     */
    public static final String GET_SERVICE_AGREEMENT = "DataDictionary/GetServiceAgreement";
    /**
     * 车险登录
     */
    public static final String GET_VMS_LOGIN = "membership/login";
    /**
     * 获取用户已处理工单数量
     */
    public static final String GET_USER_PROCESSED_ORDER_COUNT = "CarAgentOrder/GetUserProcessedOrderCount";
    /**
     * 获取用户记录工单数量
     */
    public static final String GETUSERRECORDORDERCOUNT = "Order/GetUserRecordOrderCount";
    /**
     * 根据来源获取负责人
     */
    public static final String GET_ASSIGN_ROLE = "CarAgentOrder/GetAssignRole";
    /**
     * 查询当前用户可修改保险公司的工单信息
     */
    public static final String GET_SEEK_ETC_ORDER_ID = "https://serviceorder-api.corp.example/api/CarAgentOrder/SeekETCOrderId";
    /**
     * 获取所属车商
     */
    public static final String GET_EXPRESS_LIST = "UserInfoManage/OutInterface/GetExpressListByTeam";
    /**
     * 获取地址列表
     */
    public static final String GET_ADDRESS = "UserInfoManage/OutInterface/GetExpressListByTeam";
    /**
     * 编辑用户地址
     */
    public static final String POST_ADD_ADDRESS = "UserInfoManage/UserInfo/EditUserAddress";
    /**
     * 获取用户信息（车商）
     */
    public static final String GET_USER_BY_BASE_INFO = "UserInfoManage/OutInterface/GetUserBaseInfo";
    /**
     * 获取订单列表
     */
    public static final String GET_USER_CAR_AGENT_ORDER = "VehicleOrder/GetCurrentUserOrder";
    /**
     * 根据用户ID获取用户信息
     */
    public static final String POST_PHONE = "UserInfoManage/OutInterface/GetUserInfoByUserId";
    /**
     * 修改委托人手机号
     */
    public static final String POST_UPDATE_PHONE = "UserInfoManage/OutInterface/EditUserMessage";
    /**
     * 根据分组获取用户
     */
    public static final String GET_USER_BY_GROUPS = "https://serviceorder-api.corp.example/api/UserInfoManage/OutInterface/GetUserByGroups";
    /**
     * 保存订单附件
     */
    public static final String ADD_RESOURCE_ITEMS = "ResourceItem/AddResourceItems";
    /**
     * 上传用户位置
     */
    public static final String ADD_USER_POS = "UserTrack/AddUserPos";
    /**
     * 检查检修是否锁定
     */
    public static final String CHECK_OVERHAUL_IS_LOCK = "Order/CheckOverhaulIsLockForApp";
    /**
     * 刷新Token
     */
    public static final String POST_REFRESH_TOKEN = "https://serviceorder-api.corp.example/api/Membership/GetRefreshToken";
    /**
     * 买车保公司列表
     */
    public static final String GET_SERVICE_ALL_SUBJECT_LIST = "https://serviceorder-api.corp.example/api/Subject/SubjectManage/GetServiceAllSubjectList";
    /**
     * 账号登陆
     */
    public static final String POST_APP_LOGIN = "https://serviceorder-api.corp.example/api/Membership/AppLogin";
    /**
     * 获取图片验证码
     */
    public static final String POST_CODE = "https://serviceorder-api.corp.example/api/Membership/GetImageVerication";
    /**
     * 获取登录信息
     */
    public static final String GET_LOGINED = "Membership/Logined";
    /**
     * 获取通用订单列表
     */
    public static final String GET_ORDER_LIST = "GeneralOrderList/GetOrderList";
    /**
     * 获取角标数量
     */
    public static final String GET_TODO_FLAG_CMN="GeneralOrderList/GetTodoFlagCmn";
    /**
     * 获取角标数量（AFC）
     */
    public static final String GET_TODO_FLAG_AFC = "GeneralOrderList/GetTodoFlagAfc";
    /**
     * 获取角标数量（GPS）
     */
    public static final String GET_TODO_FLAG_GPS = "GeneralOrderList/GetTodoFlagGps";
    /**
     * 获取角标数量（VHS）
     */
    public static final String GET_TODO_FLAG_VHS = "GeneralOrderList/GetTodoFlagVhs";
    /**
     * 待办提示信息（AFC）
     */
    public static final String GET_USER_HAS_TODO_ORDER_AFC = "Order/GetUserHasTodoOrderAfc";
    /**
     * 待办提示信息 (车险, 车驾管)
     */
    public static final String GET_HAS_TODO_ORDER = "VehicleOrder/GetUserHasTodoOrder";
    /**
     * 获取车驾管区域工单
     */
    public static final String GET_VEHICLE_AREA = "VehicleOrder/GetAreaOrderList";
    /**
     * 搜索
     */
    public static final String GET_CW_GLOBAL_ORDER_LIST = "VehicleOrder/GetInquiryWorkOrder";
    /**
     * 查询工单
     */
    public static final String GET_INQUIRY_WORK_ORDER = "Order/GetInquiryWorkOrder";
    /**
     * 我创建的工单
     */
    public static final String MY_CREATE_ORDER = "Order/GetCarPICMyCreatedWorkOrder";
    /**
     * 密码修改
     */
    public static final String CHANGE_PASSWORD = "membership/ChangePassword";
    /**
     * 获取工作表单类型
     */
    public static final String GET_WORK_ORDER_TYPE = "https://serviceorder-api.corp.example/api/GeneralOrderForm/GetWorkOrderType";
    /**
     * 获取用户工作状态
     */
    public static final String GET_USER_WORK_STATUS = "https://serviceorder-api.corp.example/api/UserInfoManage/UserInfo/GetUserWorkStatus";
    /**
     * 签到，签退
     */
    public static final String POST_OFF_WORK_SIGN = "https://serviceorder-api.corp.example/api/GeneralOrderForm/OffWorkSign";

    /**
     * 检查是否可以签退
     */
    public static final String GET_OFF_WORK_SIGN_STATE = "https://serviceorder-api.corp.example/api/GeneralOrderForm/GetOffWorkSignInfo";

    /**
     * 车险代理人首次列表
     */
    public static final String GET_JR_ORDER_LIST = "FinanceCommon/GetOrderListCommon";
    /**
     * 检查到达签到信息
     */
    public static final String CHECK_ARRIVE_SIGN_INFO = "https://serviceorder-api.corp.example/api/FinanceCommon/CheckArriveSignInfo";
    /**
     * 获取签到状态
     */
    public static final String GET_SIGN_INFO = "FinanceCommon/GetSignInfo";
    /**
     * 获取签到数据
     */
    public static final String GET_FIRST_SIGN_INFO = "FinanceCommon/GetFirstSignInfo";
    /**
     * 车险代理人首次签到数据提交
     */
    public static final String SIGN_IN = "FinanceCommon/SignIn";
    /**
     * 车险初次上门签退接口
     */
    public static final String POST_DEPARTURE_CANCEL = "https://serviceorder-api.corp.example/api/FinanceCommon/DepartureCancel";
    /**
     * 获取通用工单数量
     */
    public static final String POST_GET_COMMON_ORDER_COUNT = "https://serviceorder-api.corp.example/api/Order/GetCommonOrderCount";
    /**
     * 获取用户申请工单数量
     */
    public static final String POST_GET_USER_APPLY_ORDER_COUNT = "https://serviceorder-api.corp.example/api/ChargerOrder/GetUserApplyOrderCount";
    /**
     * 获取历史工单
     */
    public static final String POST_GET_HISTORY_ORDER = "https://serviceorder-api.corp.example/api/FinanceCommon/GetHistoryOrder";
    /**
     * 获取工单详情
     */
    public static final String GET_ORDER_DETAIL_INFO = "https://serviceorder-api.corp.example/api/FinanceCommon/GetOrderById";
    /**
     * 标记工单颜色
     */
    public static final String POST_MARKER_ORDER_COLOR = "https://serviceorder-api.corp.example/api/FinanceCommon/MarkerOrderColor";
    /**
     * 检查协商记录
     */
    public static final String POST_CHECK_NEGOTIATION_RECORD = "https://serviceorder-api.corp.example/api/FinanceCommon/CheckNegotiationRecord";
    /**
     * 上传离线位置点
     */
    public static final String UPLOAD_OFFLINE_ADDRESS="https://serviceorder-api.corp.example/api/UserTrack/AddUserPosBag";

    /**
     * 获取二次上门备注
     */
    public static final String GET_SECOND_VISIT_REMARK = "https://serviceorder-api.corp.example/api/FinanceCommon/getSecondVisitRemark";
    /**
     * 确认二次上门
     */
    public static final String POST_CONFIRM_SECOND_VISIT = "https://serviceorder-api.corp.example/api/FinanceCommon/confirmSecondVisit";
    /**
     * 获取我的工单列表
     */
    public static final String GET_MY_ORDER_LIST_FOR_APP = "FinanceCommon/GetMyOrderListForApp";

    /**
     * 获取回款单位
     */
    public static final String GET_PAYMENT_REPORT_LIST = "FinanceOrder/Visit/GetPaymentReportList";

    /**
     * 获取资料详情
     */
    public static final String GET_RUNTIME_ITEM = "WorkflowRuntime/GetRuntimeItem";
    /**
     * 归档
     */
    public static final String FILE_RETURN = "CarAgentOrder/FileReturn";
    /**
     * 发起二次上门
     */
    public static final String POST_INITIATE_SECOND_VISIT = "https://serviceorder-api.corp.example/api/FinanceCommon/InitiateSecondVisit";
    /**
     * 保存意见反馈
     */
    public static final String ADD_FEED_BACK = "FeedBack/AddFeedback";
    /**
     * 修改工单地址
     */
    public static final String POST_EDIT_ORDER_ADDRESS = "https://serviceorder-api.corp.example/api/CarAgentOrder/EditOrderAddress";

    /**
     * 保存用户铃声
     */
    public static final String GET_SAVE_USER_RINGTONET = "https://serviceorder-api.corp.example/api/UserInfoManage/UserInfo/SaveUserRingtonet";
    /**
     * 获取工单统计
     */
    public static final String GET_GET_ORDER_STATISTICS = "https://serviceorder-api.corp.example/api/Order/GetOrderStatistics";
    /**
     * 信息费订单详情
     */
    public static final String GET_GET_RECIVE_DETAIL_FOR_APP = "https://serviceorder-api.corp.example/api/FinanceCommon/GetReciveDetailForApp";
    /**
     * 查勘待签字 我的已处理
     */
    public static final String GET_MY_FINISH_ORDER_LIST_FOR_APP = "FinanceCommon/GetMyOrderListForApp";
    /**
     * 回款单位上报 校验
     */
    public static final String CHECK_CAN_RETURN = "FinanceOrder/Visit/CheckCanReturn";
    /**
     * 获取金融区域工单列表
     */
    public static final String GET_FINANICAL_AREA_ORDER_LIST = "FinanceCommon/GetAreaOrderList";
    /**
     * 检查是否商用车
     */
    public static final String GET_CHECK_COMMERCIAL_VEHICLE = "https://serviceorder-api.corp.example/api/CarAgentOrder/CheckCommercialVehicle";
    /**
     * 检查用户工单
     */
    public static final String GET_CHECK_USER_ORDER = "https://serviceorder-api.corp.example/api/UserInfoManage/UserInfo/CheckUserOrder";
    /**
     * 获取无网记录列表
     */
    public static final String GET_NETLESS_RECORD_LIST = "https://serviceorder-api.corp.example/api/FinanceOrder/Visit/GetNetlessRecordList";
    /**
     * 从列表中移除
     */
    public static final String GET_REMOVE_FROM_LIST = "https://serviceorder-api.corp.example/api/FinanceOrder/Visit/RemoveFromList";
    /**
     * 修改用户工作状态
     */
    public static final String GET_CHANGE_USER_WORK_STATUS = "https://serviceorder-api.corp.example/api/UserInfoManage/UserInfo/ChangeUserWorkStatus";
    /**
     * 验证不可修改保险公司
     */
    public static final String GET_VERIFY_QI_REJECT_CAN_CORRECT = "https://serviceorder-api.corp.example/api/MultipleOrder/VerifyQIRejectCanCorrect";
    /**
     * 根据编号获取详情
     */
    public static final String GET_DMV_BY_CITY_CODE = "https://cwt-exapi-new.corp.example/api/Ticket/GetDetailByNo";
    /**
     * 检查是否可接单2
     */
    public static final String CHECK_CAN_ACCEPT2 = "https://serviceorder-api.corp.example/api/Order/CheckCanAccept2";
    /**
     * 检查是否可接单
     */
    public static final String CHECK_CAN_ACCEPT = "https://serviceorder-api.corp.example/api/Order/CheckCanAccept";
    /**
     * 获取搜索属性排序
     */
    public static final String GET_CW_SORT_PROPERTY = "ListSearchManagement/GetSearchProperySortOrders";
    /**
     * 发起住宿签到
     */
    public static final String STAY_SIGN = "FinanceCommon/AccommodationSign";
    /**
     * 获取搜索属性缓存
     */
    public static final String GET_SEARCH_PROPERTY = "ListSearchManagement/GetSearchPropertyCache";
    /**
     * 获取消息列表
     */
    public static final String GET_NOTICE_PAGE = "api/v1/articles/VPS/paging";
    /**
     * 获取消息详情
     */
    public static final String GET_NOTICE_DETAIL = "api/v1/articles/VPS/";
    /**
     * 获取区域工单列表
     */
    public static final String GET_AREA_ORDER_LIST = "Order/GetAreaOrderList";

    /**
     * 工单删除接口
     */
    public static final String DELETE_ORDER = "OrderDelete/DeleteOrder";
    /**
     * 检查工单能否删除
     */
    public static final String CHECK_DELETE = "OrderDelete/CheckDeleteOrder";
    /**
     * 获取用户状态信息
     */
    public static final String GET_USER_STATUS_INFO = "https://serviceorder-api.corp.example/api/UserInfoManage/UserInfo/GetUserStatusInfo";
    /**
     * 获取用户可选状态
     */
    public static final String GET_USER_ALERT_TYPES = "https://serviceorder-api.corp.example/api/UserInfoManage/UserInfo/GetUserAlertTypes";
    /**
     * 出勤状态更改接口
     */
    public static final String SAVE_USER_ALERT = "https://serviceorder-api.corp.example/api/UserInfoManage/UserInfo/SaveUserAlert";
    /**
     * 出勤状态更改接口2
     */
    public static final String POST_SAVE_USER_STATUS_INFO = "https://serviceorder-api.corp.example/api/UserInfoManage/UserInfo/SaveUserStatusInfo";
    /**
     * 撤回到上一步
     */
    public static final String CANCEL_TO_PER_STEP = "WorkflowRuntime/CancelToPreStep";
    /**
     * 正常审核
     */
    public static final String AUDIT = "WorkflowRuntime/Audit";
    /**
     * 保存上传日志
     */
    public static final String GET_UPLOAD_LOG = "Common/SaveUploadLog";
    /**
     * 错误提交
     */
    public static final String ERR_SUBMIT = "https://notify.corp.example/api/sendmsg";
    /**
     * 埋點
     */
    public static final String POST_APP_LOG = "https://applog-api-service.corp.example/api/v1/applog";
    /**
     * 埋點2
     */
    public static final String POST_APP_LOG_BATCH = "https://applog-api-service.corp.example/api/v1/applog/batch";

    /**
     * 获取离线地图密钥
     */
    public static final String POST_OFFLINE_DATA_SECRET_KEY="https://serviceorder-api.corp.example/api/Membership/GetOfflineDataSecretKey";
}
