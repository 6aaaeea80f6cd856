package com.didi.nova.rui;

import com.didi.hotpatch.Hack;

public final class R {

    public static final class attr {
        /**
         * 最大文本长度
         */
        public static final int rui_button_maxTextLength = 2130772457;
        /**
         * 输入框最大长度
         */
        public static final int rui_editText_maxTextLength = 2130772498;
        /**
         * 最大高度
         */
        public static final int rui_scrollView_maxHeight = 2130772523;
        /**
         * 动画时间
         */
        public static final int rui_switch_animationDuration = 2130772533;
        /**
         * 边框宽度
         */
        public static final int rui_switch_borderWidth = 2130772534;
        /**
         * 按钮边框颜色
         */
        public static final int rui_switch_buttonBorderColor = 2130772546;
        /**
         * 按钮边框宽度
         */
        public static final int rui_switch_buttonBorderWidth = 2130772535;
        /**
         * 禁用按钮色值
         */
        public static final int rui_switch_disabledButtonColor = 2130772541;
        /**
         * 禁用选中边框色值
         */
        public static final int rui_switch_disabledCheckedBorderColor = 2130772544;
        /**
         * 禁用选中背景色值
         */
        public static final int rui_switch_disabledCheckedColor = 2130772538;
        /**
         * 禁用未选中边框色值
         */
        public static final int rui_switch_disabledUncheckedBorderColor = 2130772545;
        /**
         * 禁用未选中背景色值
         */
        public static final int rui_switch_disabledUncheckedColor = 2130772539;
        /**
         * 启用动画
         */
        public static final int rui_switch_enableAnimation = 2130772532;
        /**
         * 启用按钮色值
         */
        public static final int rui_switch_enabledButtonColor = 2130772540;
        /**
         * 启用选中边框色值
         */
        public static final int rui_switch_enabledCheckedBorderColor = 2130772542;
        /**
         * 启用选中背景色值
         */
        public static final int rui_switch_enabledCheckedColor = 2130772536;
        /**
         * 启用未选中边框色值
         */
        public static final int rui_switch_enabledUncheckedBorderColor = 2130772543;
        /**
         * 启用未选中背景色值
         */
        public static final int rui_switch_enabledUncheckedColor = 2130772537;
        /**
         * 最大文本长度
         */
        public static final int rui_text_maxTextLength = 2130772549;
        /**
         * 字体类型
         */
        public static final int rui_text_typefaceType = 2130772550;

        public attr() {
            // 热补丁插桩，永不执行
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    public static final class color {
        /**
         * 1A1D23
         */
        public static final int rui_color_1A1D23 = 2131624358;
        /**
         * C2C2C2
         */
        public static final int rui_color_C2C2C2 = 2131624359;
        /**
         * E66820
         */
        public static final int rui_color_E66820 = 2131624360;
        /**
         * F0F0F0
         */
        public static final int rui_color_F0F0F0 = 2131624361;
        /**
         * F5F5F5
         */
        public static final int rui_color_F5F5F5 = 2131624362;
        /**
         * F7EDE9
         */
        public static final int rui_color_F7EDE9 = 2131624363;
        /**
         * FC9153
         */
        public static final int rui_color_FC9153 = 2131624364;
        /**
         * FF6325
         */
        public static final int rui_color_FF6325 = 2131624365;
        /**
         * FFF7F2
         */
        public static final int rui_color_FFF7F2 = 2131624366;
        /**
         * 报警红 1
         */
        public static final int rui_color_alert_red_1 = 2131624367;
        /**
         * 报警红 2
         */
        public static final int rui_color_alert_red_2 = 2131624368;
        /**
         * 报警红 3
         */
        public static final int rui_color_alert_red_3 = 2131624369;
        /**
         * 蓝色
         */
        public static final int rui_color_blue = 2131624370;
        /**
         * 品牌暗底
         */
        public static final int rui_color_brands_dark = 2131624371;
        /**
         * 品牌绿
         */
        public static final int rui_color_brands_green = 2131624372;
        /**
         * 品牌橙
         */
        public static final int rui_color_brands_orange = 2131624373;
        /**
         * 灰色 1
         */
        public static final int rui_color_grey_1 = 2131624374;
        /**
         * 灰色 2
         */
        public static final int rui_color_grey_2 = 2131624375;
        /**
         * 灰色 3
         */
        public static final int rui_color_grey_3 = 2131624376;
        /**
         * 灰色 4
         */
        public static final int rui_color_grey_4 = 2131624377;
        /**
         * 灰色 5
         */
        public static final int rui_color_grey_5 = 2131624378;
        /**
         * 灰色 6
         */
        public static final int rui_color_grey_6 = 2131624379;
        /**
         * 按压态 1
         */
        public static final int rui_color_press_1 = 2131624380;
        /**
         * 按压态 2
         */
        public static final int rui_color_press_2 = 2131624381;
        /**
         * 按压态 3
         */
        public static final int rui_color_press_3 = 2131624382;
        /**
         * 按压态 4
         */
        public static final int rui_color_press_4 = 2131624383;
        /**
         * 按压态 5
         */
        public static final int rui_color_press_5 = 2131624384;
        /**
         * 透明
         */
        public static final int rui_color_transparent = 2131624386;
        /**
         * 白色
         */
        public static final int rui_color_white = 2131624387;
        /**
         * 黑色幽灵按钮文本
         */
        public static final int rui_selector_button_ghost_dark_text = 2131624475;
        /**
         * 品牌橙幽灵按钮文本
         */
        public static final int rui_selector_button_ghost_orange_text = 2131624476;

        public color() {
            // 热补丁插桩，永不执行
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    public static final class dimen {
        /**
         * 按钮圆角半径
         */
        public static final int rui_button_corner_radius = 2131362960;
        /**
         * 幽灵按钮描边粗细
         */
        public static final int rui_button_ghost_stroke_width = 2131362961;
        /**
         * 标准按钮高度
         */
        public static final int rui_button_static_height = 2131362962;
        /**
         * 标准按钮水平内边距
         */
        public static final int rui_button_static_horizontal_padding = 2131362963;
        /**
         * 小按钮高度
         */
        public static final int rui_button_static_little_height = 2131362964;
        /**
         * 小按钮水平内边距
         */
        public static final int rui_button_static_little_horizontal_padding = 2131362965;
        /**
         * 小按钮水平边距
         */
        public static final int rui_button_static_little_margin = 2131362966;
        /**
         * 小按钮最小宽度
         */
        public static final int rui_button_static_little_min_width = 2131362967;
        /**
         * checkbox 边框粗细
         */
        public static final int rui_checkbox_border_width = 2131362985;
        /**
         * checkbox大尺寸
         */
        public static final int rui_checkbox_large_size = 2131362986;
        /**
         * checkbox小尺寸
         */
        public static final int rui_checkbox_small_size = 2131362987;
        /**
         * 底部内边距
         */
        public static final int rui_edit_text_bottom_padding = 2131363001;
        /**
         * 光标粗细
         */
        public static final int rui_edit_text_cursor_width = 2131363002;
        /**
         * 下划线尺寸
         */
        public static final int rui_edit_text_underline_size = 2131363003;
        /**
         * Common Container 水平内边距
         */
        public static final int rui_framework_common_container_horizontal_padding = 2131363004;
        /**
         * switch 边框宽度
         */
        public static final int rui_switch_border_width = 2131363062;
        /**
         * switch高度
         */
        public static final int rui_switch_height = 2131363063;
        /**
         * switch宽度
         */
        public static final int rui_switch_width = 2131363064;
        /**
         * Aid 1
         */
        public static final int rui_text_aid_1 = 2131363069;
        /**
         * Aid 2
         */
        public static final int rui_text_aid_2 = 2131363070;
        /**
         * Badge 边框宽度
         */
        public static final int rui_text_badge_border_width = 2131363071;
        /**
         * Large Badge 高度
         */
        public static final int rui_text_badge_large_height = 2131363072;
        /**
         * Large Badge 水平内边距
         */
        public static final int rui_text_badge_large_horizontal_padding = 2131363073;
        /**
         * Large Badge 最小宽度
         */
        public static final int rui_text_badge_large_min_width = 2131363074;
        /**
         * Large Badge 文字
         */
        public static final int rui_text_badge_large_text = 2131363075;
        /**
         * Small Badge 高度
         */
        public static final int rui_text_badge_small_height = 2131363076;
        /**
         * Small Badge 水平内边距
         */
        public static final int rui_text_badge_small_horizontal_padding = 2131363077;
        /**
         * Small Badge 最小宽度
         */
        public static final int rui_text_badge_small_min_width = 2131363078;
        /**
         * Small Badge 文字
         */
        public static final int rui_text_badge_small_text = 2131363079;
        /**
         * 中 icon 大小
         */
        public static final int rui_text_icon_middle = 2131363080;
        /**
         * 小 icon 大小
         */
        public static final int rui_text_icon_small = 2131363081;
        /**
         * 正文字
         */
        public static final int rui_text_normal = 2131363082;
        /**
         * 副标题
         */
        public static final int rui_text_secondary = 2131363083;
        /**
         * 小标题
         */
        public static final int rui_text_title = 2131363084;
        /**
         * 大标题
         */
        public static final int rui_text_title_large = 2131363085;
        /**
         * 中标题
         */
        public static final int rui_text_title_little = 2131363086;
        /**
         * 导航主标题
         */
        public static final int rui_text_title_main = 2131363087;
        /**
         * badge 尺寸
         */
        public static final int rui_view_badge_size = 2131363101;

        public dimen() {
            // 热补丁插桩，永不执行
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    public static final class drawable {
        /**
         * 大选择框-被选中
         */
        public static final int rui_checkbox_large_selected = 2130838204;
        /**
         * 小选择框-被选中
         */
        public static final int rui_checkbox_small_selected = 2130838205;
        /**
         * 黑色幽灵按钮
         */
        public static final int rui_selector_button_ghost_dark = 2130838216;
        /**
         * 品牌橙幽灵按钮
         */
        public static final int rui_selector_button_ghost_orange = 2130838217;
        /**
         * 黑色主按钮
         */
        public static final int rui_selector_button_main_dark = 2130838218;
        /**
         * 品牌橙主按钮
         */
        public static final int rui_selector_button_main_orange = 2130838219;
        /**
         * 按钮文本
         */
        public static final int rui_selector_button_text = 2130838220;
        /**
         * 大选择框
         */
        public static final int rui_selector_checkbox_large = 2130838224;
        /**
         * 小选择框
         */
        public static final int rui_selector_checkbox_small = 2130838225;
        /**
         * 圆形背景
         */
        public static final int rui_shape_badge_dot = 2130838237;
        /**
         * 大徽章背景
         */
        public static final int rui_shape_badge_text_large = 2130838238;
        /**
         * 小徽章背景
         */
        public static final int rui_shape_badge_text_small = 2130838239;
        /**
         * 输入框光标
         */
        public static final int rui_shape_edit_text_cursor = 2130838259;
        /**
         * 输入框下划线
         */
        public static final int rui_shape_edit_text_underline = 2130838260;

        public drawable() {
            // 热补丁插桩，永不执行
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    public static final class layout {
        /**
         * 黑色幽灵按钮
         */
        public static final int rui_layout_button_ghost_dark = 2130903362;
        /**
         * 品牌橙幽灵按钮
         */
        public static final int rui_layout_button_ghost_orange = 2130903363;
        /**
         * 黑色主按钮
         */
        public static final int rui_layout_button_main_dark = 2130903364;
        /**
         * 品牌橙主按钮
         */
        public static final int rui_layout_button_main_orange = 2130903365;

        public layout() {
            // 热补丁插桩，永不执行
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    public static final class string {
        /**
         * 取消按钮文本
         */
        public static final int rui_cancel = 2131231749;
        /**
         * 事故
         */
        public static final int rui_icon_accident = 2131231750;
        /**
         * 添加
         */
        public static final int rui_icon_add = 2131231751;
        /**
         * 娱乐
         */
        public static final int rui_icon_amuse = 2131231752;
        /**
         * 注意
         */
        public static final int rui_icon_attention = 2131231753;
        /**
         * 余额
         */
        public static final int rui_icon_balance = 2131231754;
        /**
         * 银行卡
         */
        public static final int rui_icon_bankcard = 2131231755;
        /**
         * 楼
         */
        public static final int rui_icon_building = 2131231756;
        /**
         * 公交车
         */
        public static final int rui_icon_bus = 2131231757;
        /**
         * 日历
         */
        public static final int rui_icon_calendar = 2131231758;
        /**
         * 电话
         */
        public static final int rui_icon_call = 2131231759;
        /**
         * 相机
         */
        public static final int rui_icon_camera = 2131231760;
        /**
         * 车票
         */
        public static final int rui_icon_car_ticket = 2131231761;
        /**
         * 加油
         */
        public static final int rui_icon_cheer = 2131231762;
        /**
         * 打架
         */
        public static final int rui_icon_clash = 2131231763;
        /**
         * 清洁
         */
        public static final int rui_icon_clean = 2131231764;
        /**
         * 编码
         */
        public static final int rui_icon_code = 2131231765;
        /**
         * 金币
         */
        public static final int rui_icon_coin = 2131231766;
        /**
         * 收集
         */
        public static final int rui_icon_collect = 2131231767;
        /**
         * 组合
         */
        public static final int rui_icon_combo = 2131231768;
        /**
         * 公司
         */
        public static final int rui_icon_company = 2131231769;
        /**
         * 优惠券-1
         */
        public static final int rui_icon_coupon_01 = 2131231770;
        /**
         * 优惠券-2
         */
        public static final int rui_icon_coupon_02 = 2131231771;
        /**
         * 优惠券-3
         */
        public static final int rui_icon_coupon_03 = 2131231772;
        /**
         * 皇冠
         */
        public static final int rui_icon_crown = 2131231773;
        /**
         * 定制
         */
        public static final int rui_icon_customization = 2131231774;
        /**
         * 删除-1
         */
        public static final int rui_icon_delete_01 = 2131231775;
        /**
         * 删除-2
         */
        public static final int rui_icon_delete_02 = 2131231776;
        /**
         * 删除-3
         */
        public static final int rui_icon_delete_03 = 2131231777;
        /**
         * 绕行
         */
        public static final int rui_icon_detour = 2131231778;
        /**
         * 偏离-1
         */
        public static final int rui_icon_devier_01 = 2131231779;
        /**
         * 偏离-2
         */
        public static final int rui_icon_devier_02 = 2131231780;
        /**
         * 滴滴币
         */
        public static final int rui_icon_didi_coin = 2131231781;
        /**
         * 直接
         */
        public static final int rui_icon_direct = 2131231782;
        /**
         * 讨厌
         */
        public static final int rui_icon_dislike = 2131231783;
        /**
         * 向下-1
         */
        public static final int rui_icon_down_01 = 2131231784;
        /**
         * 向下-2
         */
        public static final int rui_icon_down_02 = 2131231785;
        /**
         * 电器
         */
        public static final int rui_icon_electric = 2131231786;
        /**
         * 信封
         */
        public static final int rui_icon_envelope = 2131231787;
        /**
         * 交换
         */
        public static final int rui_icon_exchange = 2131231788;
        /**
         * 解释
         */
        public static final int rui_icon_explain = 2131231789;
        /**
         * 爱心
         */
        public static final int rui_icon_favorite = 2131231790;
        /**
         * 文件
         */
        public static final int rui_icon_file = 2131231791;
        /**
         * 食物
         */
        public static final int rui_icon_food = 2131231792;
        /**
         * 游戏
         */
        public static final int rui_icon_game = 2131231793;
        /**
         * 礼物
         */
        public static final int rui_icon_gift = 2131231794;
        /**
         * 目标
         */
        public static final int rui_icon_goal = 2131231795;
        /**
         * 隐藏
         */
        public static final int rui_icon_hide = 2131231796;
        /**
         * 家
         */
        public static final int rui_icon_home = 2131231797;
        /**
         * 荣誉
         */
        public static final int rui_icon_honour = 2131231798;
        /**
         * 人
         */
        public static final int rui_icon_human = 2131231799;
        /**
         * 身份卡
         */
        public static final int rui_icon_identity = 2131231800;
        /**
         * 保险
         */
        public static final int rui_icon_insurance = 2131231801;
        /**
         * 键盘
         */
        public static final int rui_icon_keyboard = 2131231802;
        /**
         * 标签
         */
        public static final int rui_icon_label = 2131231803;
        /**
         * 台灯
         */
        public static final int rui_icon_lamp = 2131231804;
        /**
         * 左
         */
        public static final int rui_icon_left = 2131231805;
        /**
         * 位置-1
         */
        public static final int rui_icon_location_01 = 2131231806;
        /**
         * 位置-2
         */
        public static final int rui_icon_location_02 = 2131231807;
        /**
         * 锁
         */
        public static final int rui_icon_lock = 2131231808;
        /**
         * 看
         */
        public static final int rui_icon_look = 2131231809;
        /**
         * 放大镜
         */
        public static final int rui_icon_magnifier = 2131231810;
        /**
         * 市场
         */
        public static final int rui_icon_market = 2131231811;
        /**
         * 男人
         */
        public static final int rui_icon_men = 2131231812;
        /**
         * 菜单
         */
        public static final int rui_icon_menu = 2131231813;
        /**
         * 消息
         */
        public static final int rui_icon_message = 2131231814;
        /**
         * 会面
         */
        public static final int rui_icon_met = 2131231815;
        /**
         * 更多
         */
        public static final int rui_icon_more = 2131231816;
        /**
         * 静默
         */
        public static final int rui_icon_mute = 2131231817;
        /**
         * 导航
         */
        public static final int rui_icon_navigation = 2131231818;
        /**
         * 消息
         */
        public static final int rui_icon_news = 2131231819;
        /**
         * 不发送
         */
        public static final int rui_icon_no_send = 2131231820;
        /**
         * 无 Wifi
         */
        public static final int rui_icon_no_wifi = 2131231821;
        /**
         * 通告
         */
        public static final int rui_icon_notice = 2131231822;
        /**
         * 订单
         */
        public static final int rui_icon_order_01 = 2131231823;
        /**
         * 订单2
         */
        public static final int rui_icon_order_02 = 2131231824;
        /**
         * 订单完成
         */
        public static final int rui_icon_order_finish = 2131231825;
        /**
         * 搭档
         */
        public static final int rui_icon_partner = 2131231826;
        /**
         * 付款方式
         */
        public static final int rui_icon_payment_mode = 2131231827;
        /**
         * 电话
         */
        public static final int rui_icon_phone = 2131231828;
        /**
         * 图片
         */
        public static final int rui_icon_picture = 2131231829;
        /**
         * 打印机
         */
        public static final int rui_icon_printer = 2131231830;
        /**
         * 奖品
         */
        public static final int rui_icon_prize = 2131231831;
        /**
         * 问题
         */
        public static final int rui_icon_question = 2131231832;
        /**
         * 收据
         */
        public static final int rui_icon_receipt = 2131231833;
        /**
         * 返回键
         */
        public static final int rui_icon_return_key = 2131231834;
        /**
         * 右
         */
        public static final int rui_icon_right = 2131231835;
        /**
         * 上升
         */
        public static final int rui_icon_rise = 2131231836;
        /**
         * 悲伤
         */
        public static final int rui_icon_sad = 2131231837;
        /**
         * 扫描
         */
        public static final int rui_icon_scan = 2131231838;
        /**
         * 搜索
         */
        public static final int rui_icon_search = 2131231839;
        /**
         * 座椅
         */
        public static final int rui_icon_seat = 2131231840;
        /**
         * 退场
         */
        public static final int rui_icon_sent_off = 2131231841;
        /**
         * 服务
         */
        public static final int rui_icon_service = 2131231842;
        /**
         * 设置
         */
        public static final int rui_icon_set = 2131231843;
        /**
         * 套餐
         */
        public static final int rui_icon_set_meal = 2131231844;
        /**
         * 分享
         */
        public static final int rui_icon_share = 2131231845;
        /**
         * 盾牌
         */
        public static final int rui_icon_shield = 2131231846;
        /**
         * 商店-1
         */
        public static final int rui_icon_shop_01 = 2131231847;
        /**
         * 商店-2
         */
        public static final int rui_icon_shop_02 = 2131231848;
        /**
         * 信号
         */
        public static final int rui_icon_signal = 2131231849;
        /**
         * 信号灯
         */
        public static final int rui_icon_signal_light = 2131231850;
        /**
         * 微笑-1
         */
        public static final int rui_icon_smile_01 = 2131231851;
        /**
         * 微笑-2
         */
        public static final int rui_icon_smile_02 = 2131231852;
        /**
         * 卖完了
         */
        public static final int rui_icon_sold_out = 2131231853;
        /**
         * 言论
         */
        public static final int rui_icon_speech = 2131231854;
        /**
         * 稳定
         */
        public static final int rui_icon_stable = 2131231855;
        /**
         * 减法
         */
        public static final int rui_icon_subtract = 2131231856;
        /**
         * 地铁
         */
        public static final int rui_icon_subway = 2131231857;
        /**
         * 谈话
         */
        public static final int rui_icon_talk = 2131231858;
        /**
         * 时间
         */
        public static final int rui_icon_time = 2131231859;
        /**
         * 火车
         */
        public static final int rui_icon_train = 2131231860;
        /**
         * 出行卡
         */
        public static final int rui_icon_trip_card = 2131231861;
        /**
         * 开锁
         */
        public static final int rui_icon_unlock = 2131231862;
        /**
         * 向上-1
         */
        public static final int rui_icon_up_01 = 2131231863;
        /**
         * 向上-2
         */
        public static final int rui_icon_up_02 = 2131231864;
        /**
         * 用户信息
         */
        public static final int rui_icon_user_information = 2131231865;
        /**
         * 车辆-1
         */
        public static final int rui_icon_vehicle_01 = 2131231866;
        /**
         * 车辆-2
         */
        public static final int rui_icon_vehicle_02 = 2131231867;
        /**
         * 声音
         */
        public static final int rui_icon_voice = 2131231868;
        /**
         * 脆弱
         */
        public static final int rui_icon_vulnerable = 2131231869;
        /**
         * 等待
         */
        public static final int rui_icon_wait = 2131231870;
        /**
         * 走
         */
        public static final int rui_icon_walk = 2131231871;
        /**
         * 钱包-1
         */
        public static final int rui_icon_wallet_01 = 2131231872;
        /**
         * 钱包-2
         */
        public static final int rui_icon_wallet_02 = 2131231873;
        /**
         * 警告-1
         */
        public static final int rui_icon_warn_01 = 2131231874;
        /**
         * 警告-2
         */
        public static final int rui_icon_warn_02 = 2131231875;
        /**
         * Wifi
         */
        public static final int rui_icon_wifi = 2131231876;
        /**
         * 女人
         */
        public static final int rui_icon_women = 2131231877;
        /**
         * 写
         */
        public static final int rui_icon_write = 2131231878;
        /**
         * 错误
         */
        public static final int rui_icon_wrong = 2131231879;
        /**
         * 是的
         */
        public static final int rui_icon_yes = 2131231880;

        public string() {
            // 热补丁插桩，永不执行
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    public static final class style {
        /**
         * 按钮
         */
        public static final int RUIButton = 2131427629;
        /**
         * 黑色幽灵按钮
         */
        public static final int RUIButton_Ghost_Dark = 2131427630;
        /**
         * 黑色小幽灵按钮
         */
        public static final int RUIButton_Ghost_Little_Dark = 2131427631;
        /**
         * 品牌橙小幽灵按钮
         */
        public static final int RUIButton_Ghost_Little_Orange = 2131427632;
        /**
         * 品牌橙幽灵按钮
         */
        public static final int RUIButton_Ghost_Orange = 2131427633;
        /**
         * 黑色主按钮
         */
        public static final int RUIButton_Main_Dark = 2131427634;
        /**
         * 品牌橙主按钮
         */
        public static final int RUIButton_Main_Orange = 2131427635;
        /**
         * 尺寸小的静态按钮
         */
        public static final int RUIButton_StaticLittle = 2131427636;
        /**
         * 尺寸正常的静态按钮
         */
        public static final int RUIButton_StaticNormal = 2131427637;
        /**
         * CheckBox
         */
        public static final int RUICheckBox = 2131427639;
        /**
         * 输入框
         */
        public static final int RUIEditText = 2131427653;
        /**
         * 正常输入框
         */
        public static final int RUIEditText_Normal = 2131427654;
        /**
         * 图片
         */
        public static final int RUIImage = 2131427655;
        /**
         * 图片按钮
         */
        public static final int RUIImageButton = 2131427656;
        /**
         * 开关
         */
        public static final int RUISwitch = 2131427686;
        /**
         * 普通开关
         */
        public static final int RUISwitch_Normal = 2131427687;
        /**
         * 文本
         */
        public static final int RUIText = 2131427694;
        /**
         * 徽章
         */
        public static final int RUIText_Badge = 2131427695;
        /**
         * 大徽章
         */
        public static final int RUIText_Badge_Large = 2131427696;
        /**
         * 小徽章
         */
        public static final int RUIText_Badge_Small = 2131427697;
        /**
         * View
         */
        public static final int RUIView = 2131427706;
        /**
         * 圆点徽章
         */
        public static final int RUIView_BadgeDot = 2131427707;
        /**
         * Aid 1
         */
        public static final int rui_text_aid_1 = 2131427921;
        /**
         * Aid 2
         */
        public static final int rui_text_aid_2 = 2131427922;
        /**
         * Aid 3
         */
        public static final int rui_text_aid_3 = 2131427923;
        /**
         * 正文字
         */
        public static final int rui_text_normal = 2131427924;
        /**
         * 副标题
         */
        public static final int rui_text_secondary = 2131427925;
        /**
         * 小标题
         */
        public static final int rui_text_title = 2131427926;
        /**
         * Large Title Big 1
         */
        public static final int rui_text_title_big_1 = 2131427927;
        /**
         * Large Title Big 2
         */
        public static final int rui_text_title_big_2 = 2131427928;
        /**
         * Large Title Big 3
         */
        public static final int rui_text_title_big_3 = 2131427929;
        /**
         * 大标题
         */
        public static final int rui_text_title_large = 2131427930;
        /**
         * 中标题
         */
        public static final int rui_text_title_little = 2131427931;
        /**
         * 导航主标题
         */
        public static final int rui_text_title_main = 2131427932;

        public style() {
            // 热补丁插桩，永不执行
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    public static final class styleable {
        /**
         * 按钮属性
         */
        public static final int[] RUIButton = { R.attr.rui_button_maxTextLength };
        /**
         * This symbol is the offset where the {@link com.didi.nova.rui.R.attr#rui_button_maxTextLength}
         * attribute's value can be found in the {@link #RUIButton} array.
         */
        public static final int RUIButton_rui_button_maxTextLength = 0;

        /**
         * 输入框属性
         */
        public static final int[] RUIEditText = { R.attr.rui_editText_maxTextLength };
        /**
         * This symbol is the offset where the {@link com.didi.nova.rui.R.attr#rui_editText_maxTextLength}
         * attribute's value can be found in the {@link #RUIEditText} array.
         */
        public static final int RUIEditText_rui_editText_maxTextLength = 0;

        /**
         * 滚动视图属性
         */
        public static final int[] RUIScrollView = { R.attr.rui_scrollView_maxHeight };
        /**
         * This symbol is the offset where the {@link com.didi.nova.rui.R.attr#rui_scrollView_maxHeight}
         * attribute's value can be found in the {@link #RUIScrollView} array.
         */
        public static final int RUIScrollView_rui_scrollView_maxHeight = 0;

        /**
         * 开关属性
         */
        public static final int[] RUISwitch = { R.attr.rui_switch_enableAnimation, R.attr.rui_switch_animationDuration, R.attr.rui_switch_borderWidth, R.attr.rui_switch_buttonBorderWidth, R.attr.rui_switch_enabledCheckedColor, R.attr.rui_switch_enabledUncheckedColor, R.attr.rui_switch_disabledCheckedColor, R.attr.rui_switch_disabledUncheckedColor, R.attr.rui_switch_enabledButtonColor, R.attr.rui_switch_disabledButtonColor, R.attr.rui_switch_enabledCheckedBorderColor, R.attr.rui_switch_enabledUncheckedBorderColor, R.attr.rui_switch_disabledCheckedBorderColor, R.attr.rui_switch_disabledUncheckedBorderColor, R.attr.rui_switch_buttonBorderColor };
        /**
         * This symbol is the offset where the {@link com.didi.nova.rui.R.attr#rui_switch_animationDuration}
         * attribute's value can be found in the {@link #RUISwitch} array.
         */
        public static final int RUISwitch_rui_switch_animationDuration = 1;
        /**
         * This symbol is the offset where the {@link com.didi.nova.rui.R.attr#rui_switch_borderWidth}
         * attribute's value can be found in the {@link #RUISwitch} array.
         */
        public static final int RUISwitch_rui_switch_borderWidth = 2;
        /**
         * This symbol is the offset where the {@link com.didi.nova.rui.R.attr#rui_switch_buttonBorderColor}
         * attribute's value can be found in the {@link #RUISwitch} array.
         */
        public static final int RUISwitch_rui_switch_buttonBorderColor = 14;
        /**
         * This symbol is the offset where the {@link com.didi.nova.rui.R.attr#rui_switch_buttonBorderWidth}
         * attribute's value can be found in the {@link #RUISwitch} array.
         */
        public static final int RUISwitch_rui_switch_buttonBorderWidth = 3;
        /**
         * This symbol is the offset where the {@link com.didi.nova.rui.R.attr#rui_switch_disabledButtonColor}
         * attribute's value can be found in the {@link #RUISwitch} array.
         */
        public static final int RUISwitch_rui_switch_disabledButtonColor = 9;
        /**
         * This symbol is the offset where the {@link com.didi.nova.rui.R.attr#rui_switch_disabledCheckedBorderColor}
         * attribute's value can be found in the {@link #RUISwitch} array.
         */
        public static final int RUISwitch_rui_switch_disabledCheckedBorderColor = 12;
        /**
         * This symbol is the offset where the {@link com.didi.nova.rui.R.attr#rui_switch_disabledCheckedColor}
         * attribute's value can be found in the {@link #RUISwitch} array.
         */
        public static final int RUISwitch_rui_switch_disabledCheckedColor = 6;
        /**
         * This symbol is the offset where the {@link com.didi.nova.rui.R.attr#rui_switch_disabledUncheckedBorderColor}
         * attribute's value can be found in the {@link #RUISwitch} array.
         */
        public static final int RUISwitch_rui_switch_disabledUncheckedBorderColor = 13;
        /**
         * This symbol is the offset where the {@link com.didi.nova.rui.R.attr#rui_switch_disabledUncheckedColor}
         * attribute's value can be found in the {@link #RUISwitch} array.
         */
        public static final int RUISwitch_rui_switch_disabledUncheckedColor = 7;
        /**
         * This symbol is the offset where the {@link com.didi.nova.rui.R.attr#rui_switch_enableAnimation}
         * attribute's value can be found in the {@link #RUISwitch} array.
         */
        public static final int RUISwitch_rui_switch_enableAnimation = 0;
        /**
         * This symbol is the offset where the {@link com.didi.nova.rui.R.attr#rui_switch_enabledButtonColor}
         * attribute's value can be found in the {@link #RUISwitch} array.
         */
        public static final int RUISwitch_rui_switch_enabledButtonColor = 8;
        /**
         * This symbol is the offset where the {@link com.didi.nova.rui.R.attr#rui_switch_enabledCheckedBorderColor}
         * attribute's value can be found in the {@link #RUISwitch} array.
         */
        public static final int RUISwitch_rui_switch_enabledCheckedBorderColor = 10;
        /**
         * This symbol is the offset where the {@link com.didi.nova.rui.R.attr#rui_switch_enabledCheckedColor}
         * attribute's value can be found in the {@link #RUISwitch} array.
         */
        public static final int RUISwitch_rui_switch_enabledCheckedColor = 4;
        /**
         * This symbol is the offset where the {@link com.didi.nova.rui.R.attr#rui_switch_enabledUncheckedBorderColor}
         * attribute's value can be found in the {@link #RUISwitch} array.
         */
        public static final int RUISwitch_rui_switch_enabledUncheckedBorderColor = 11;
        /**
         * This symbol is the offset where the {@link com.didi.nova.rui.R.attr#rui_switch_enabledUncheckedColor}
         * attribute's value can be found in the {@link #RUISwitch} array.
         */
        public static final int RUISwitch_rui_switch_enabledUncheckedColor = 5;

        /**
         * 文本属性
         */
        public static final int[] RUIText = { R.attr.rui_text_maxTextLength, R.attr.rui_text_typefaceType };
        /**
         * This symbol is the offset where the {@link com.didi.nova.rui.R.attr#rui_text_maxTextLength}
         * attribute's value can be found in the {@link #RUIText} array.
         */
        public static final int RUIText_rui_text_maxTextLength = 0;
        /**
         * This symbol is the offset where the {@link com.didi.nova.rui.R.attr#rui_text_typefaceType}
         * attribute's value can be found in the {@link #RUIText} array.
         */
        public static final int RUIText_rui_text_typefaceType = 1;

        public styleable() {
            // 热补丁插桩，永不执行
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
