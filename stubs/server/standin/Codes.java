// Stand-in server (see Server): the service's code tables (dictionaries), seed data in their
// plainest form (public standards' codes where there are such), and the codetype/* endpoints.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static standin.Server.on;

final class Codes {
    /** A code with its name and the codes below it. */
    private static final class Code {
        final String value;
        final String name;
        final Code[] children;

        Code(String value, String name, Code[] children) {
            this.value = value;
            this.name = name;
            this.children = children;
        }
    }

    private static final Map<String, Code[]> TABLES = new HashMap<>();

    static {
        flat("AAC004", "1", "男", "2", "女");
        flat("AAC005", "01", "汉族", "02", "蒙古族", "03", "回族", "04", "藏族", "05", "维吾尔族", "06", "苗族");
        flat("AAC009", "10", "非农业户口", "20", "农业户口");
        flat("AAC011", "11", "博士研究生", "14", "硕士研究生", "21", "大学本科", "31", "大学专科", "41", "中等专科",
                "61", "普通高中", "71", "初中");
        flat("AAC015", "1", "一级/高级技师", "2", "二级/技师", "3", "三级/高级技能", "4", "四级/中级技能", "5", "五级/初级技能");
        flat("AAC016", "01", "韩资企业", "02", "日资企业", "03", "欧美企业", "04", "港澳台企业", "99", "其他");
        flat("AAC017", "10", "未婚", "20", "已婚", "30", "丧偶", "40", "离婚", "90", "未说明的婚姻状况");
        flat("AAC024", "01", "中国共产党党员", "02", "中国共产党预备党员", "03", "中国共产主义青年团团员", "12", "无党派人士",
                "13", "群众");
        flat("AAC027", "01", "高校毕业生", "02", "城镇登记失业人员", "03", "农村转移劳动力", "04", "退役军人", "99", "其他");
        flat("AAC033", "1", "健康或良好", "2", "一般或较弱", "3", "有慢性病", "6", "残疾");
        flat("AAC116", "1", "长期", "2", "短期", "3", "临时");
        flat("AAB019", "1", "国有企业", "2", "集体企业", "3", "民营企业", "4", "外资企业", "5", "合资企业", "9", "其他");
        flat("AAB020", "110", "国有全资", "120", "集体全资", "150", "有限责任(公司)", "160", "股份有限(公司)", "170", "私有",
                "200", "港澳台投资", "300", "国外投资");
        flat("AAB024", "1", "50人以下", "2", "50-99人", "3", "100-499人", "4", "500-999人", "5", "1000人以上");
        flat("EAB023", "1", "第一产业", "2", "第二产业", "3", "第三产业");
        flat("ACB21I", "01", "2000元以下", "02", "2000-3000元", "03", "3000-5000元", "04", "5000-8000元", "05", "8000元以上");
        flat("ACC302", "01", "公开", "02", "不公开");
        flat("ACC334", "01", "英语", "02", "日语", "03", "韩语", "04", "德语", "05", "法语");
        flat("ACC335", "1", "一般", "2", "良好", "3", "熟练", "4", "精通");
        flat("ACC345", "1", "随时到岗", "2", "一周内", "3", "一个月内", "4", "三个月内");
        flat("ACC348", "01", "大学英语四级", "02", "大学英语六级", "03", "英语专业四级", "04", "英语专业八级");
        flat("ECC06Z", "1", "全职", "2", "兼职", "3", "实习");
        flat("ECC07R", "0", "不限", "1", "男", "2", "女");
        flat("ECC095", "1", "录用", "2", "待定", "3", "不录用");
        flat("ECD211", "01", "五险一金", "02", "包吃", "03", "包住", "04", "年终奖", "05", "带薪年假");
        // The work-start years: this year back to 1960.
        List<Code> years = new ArrayList<>();
        for (int year = Calendar.getInstance().get(Calendar.YEAR); year >= 1960; year--) {
            years.add(c(String.valueOf(year), year + "年"));
        }
        TABLES.put("EEC103", years.toArray(new Code[0]));
        // Industries (GB/T 4754 divisions, as "xx00", and their classes).
        TABLES.put("AAB022", new Code[]{
                c("0100", "农业", c("0111", "稻谷种植"), c("0141", "蔬菜种植")),
                c("3900", "计算机、通信和其他电子设备制造业", c("3911", "计算机整机制造"), c("3921", "通信系统设备制造")),
                c("5200", "零售业", c("5211", "百货零售"), c("5212", "超级市场零售")),
                c("6500", "软件和信息技术服务业", c("6511", "基础软件开发"), c("6513", "应用软件开发"))});
        // Majors (the undergraduate catalogue: disciplines, classes, majors; six digits).
        TABLES.put("AAC183", new Code[]{
                c("050000", "文学",
                        c("050200", "外国语言文学类", c("050201", "英语"), c("050207", "日语"), c("050209", "朝鲜语"))),
                c("080000", "工学",
                        c("080200", "机械类", c("080201", "机械工程"), c("080202", "机械设计制造及其自动化")),
                        c("080900", "计算机类", c("080901", "计算机科学与技术"), c("080902", "软件工程"), c("080903", "网络工程"))),
                c("120000", "管理学",
                        c("120100", "管理科学与工程类", c("120102", "信息管理与信息系统")),
                        c("120200", "工商管理类", c("120202", "市场营销"), c("120204", "财务管理")))});
        // Work types (GB/T 6565 occupations, seven digits: major and middle groups, occupations).
        TABLES.put("ACA111", new Code[]{
                c("2000000", "专业技术人员",
                        c("2020000", "工程技术人员", c("2021002", "计算机硬件工程技术人员"), c("2021003", "计算机软件工程技术人员"),
                                c("2021004", "计算机网络工程技术人员"))),
                c("4000000", "社会生产服务和生活服务人员",
                        c("4010000", "批发与零售服务人员", c("4010101", "采购员"), c("4010201", "营销员"), c("4010202", "电子商务师")))});
        // Regions (the 6-digit administrative division codes), as the app's res/raw/province.json has them.
        TABLES.put("AAB301", new Code[]{
                c("320000", "江苏省",
                        c("320100", "南京市", c("320102", "玄武区"), c("320104", "秦淮区"), c("320106", "鼓楼区")),
                        c("320200", "无锡市", c("320211", "滨湖区"), c("320213", "梁溪区")),
                        c("320500", "苏州市", c("320506", "吴中区"), c("320508", "姑苏区")),
                        c("320600", "南通市", c("320612", "通州区"), c("320685", "海安市")),
                        c("320900", "盐城市", c("320902", "亭湖区"), c("320903", "盐都区"), c("320904", "大丰区"), c("320921", "响水县"),
                                c("320922", "滨海县"), c("320923", "阜宁县"), c("320924", "射阳县"), c("320925", "建湖县"), c("320981", "东台市")),
                        c("321200", "泰州市", c("321202", "海陵区"), c("321281", "兴化市"))),
                c("110000", "北京市",
                        c("110100", "市辖区", c("110101", "东城区"), c("110102", "西城区"), c("110105", "朝阳区"))),
                c("310000", "上海市",
                        c("310100", "市辖区", c("310101", "黄浦区"), c("310115", "浦东新区"))),
                c("330000", "浙江省",
                        c("330100", "杭州市", c("330102", "上城区"), c("330106", "西湖区")),
                        c("330200", "宁波市", c("330203", "海曙区"), c("330212", "鄞州区")))});
    }

    static void register() {
        // A table's codes (the first level of a tree), each {code_value, code_name}.
        on("codetype/getInitCodeValueList", false, call -> json(call.get("code_type"), table(call.get("code_type")), false));
        // A table as a tree, or the part of it below code_value.
        on("codetype/getMulticodeValuebyType", false, call -> json(call.get("code_type"), call.get("code_value").isEmpty()
                ? table(call.get("code_type")) : children(call.get("code_type"), call.get("code_value")), true));
        on("codetype/getChildrenByParentId", false, call ->
                json(call.get("code_type"), children(call.get("code_type"), call.get("code_value")), false));
        // The region of a (city) name, with its province's name as code_describe; none if unknown.
        on("codetype/getByParentName", false, call -> {
            List<Code> path = path(table("AAB301"), code -> code.name.equals(call.get("code_name")));
            if (path == null) {
                return null;
            }
            JsonObject city = new JsonObject();
            city.addProperty("code_describe", path.get(0).name);
            city.addProperty("code_name", path.get(path.size() - 1).name);
            city.addProperty("code_value", path.get(path.size() - 1).value);
            return city;
        });
    }

    /** The name of a code, or of several codes separated by commas (joined the same way); "" when unknown. */
    static String name(String type, String codes) {
        StringBuilder names = new StringBuilder();
        for (String value : codes == null ? new String[0] : codes.split(",")) {
            List<Code> path = path(table(type), code -> code.value.equals(value.trim()));
            if (path != null) {
                names.append(names.length() == 0 ? "" : ",").append(path.get(path.size() - 1).name);
            }
        }
        return names.toString();
    }

    /** A table's codes (the first level), each {code_value, code_name}. */
    static JsonArray codes(String type) {
        return json(type, table(type), false);
    }

    /** A region's full name as the app's address picker shows it: province, city and district names joined. */
    static String area(String code) {
        StringBuilder names = new StringBuilder();
        List<Code> path = path(table("AAB301"), region -> region.value.equals(code));
        for (Code region : path == null ? new ArrayList<Code>() : path) {
            names.append(region.name);
        }
        return names.toString();
    }

    private static Code c(String value, String name, Code... children) {
        return new Code(value, name, children);
    }

    private static void flat(String type, String... pairs) {
        Code[] codes = new Code[pairs.length / 2];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = c(pairs[2 * i], pairs[2 * i + 1]);
        }
        TABLES.put(type, codes);
    }

    private static Code[] table(String type) {
        return TABLES.getOrDefault(type, new Code[0]);
    }

    private static Code[] children(String type, String value) {
        List<Code> path = path(table(type), code -> code.value.equals(value));
        return path == null ? new Code[0] : path.get(path.size() - 1).children;
    }

    /** The codes from the table's first level down to the first code that matches, or null. */
    private static List<Code> path(Code[] codes, Predicate<Code> which) {
        for (Code code : codes) {
            List<Code> below = which.test(code) ? new ArrayList<>() : path(code.children, which);
            if (below != null) {
                below.add(0, code);
                return below;
            }
        }
        return null;
    }

    /** Codes as the app reads them; trees keep their levels under "children" ("childred" for the regions). */
    private static JsonArray json(String type, Code[] codes, boolean tree) {
        JsonArray list = new JsonArray();
        for (Code code : codes) {
            JsonObject item = new JsonObject();
            item.addProperty("code_value", code.value);
            item.addProperty("code_name", code.name);
            if (tree && code.children.length > 0) {
                item.add("AAB301".equals(type) ? "childred" : "children", json(type, code.children, true));
            }
            list.add(item);
        }
        return list;
    }
}
