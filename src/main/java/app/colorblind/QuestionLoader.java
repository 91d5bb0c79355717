/*
 * Loads colour-blindness test questions from plist assets and turns type values into Chinese
 * labels. pickQuestion picks the asset file from the test type, parses every dictionary into a
 * Question, then draws at random until it finds an imageId missing from the caller's selected
 * list. The file is read and parsed again on every call, and nothing is cached between calls.
 */
package app.colorblind;

import android.content.Context;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Random;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * 题目加载工具类，从assets资源文件中加载不同类型的色盲测试题目
 * 使用属性列表(plist)格式存储题目数据，支持随机抽取和去重
 */
public class QuestionLoader {

    /**
     * 色盲类型枚举
     * 包含正常、各类色盲及部分亚型
     */
    public enum ColorBlindnessType {
        /**
         * Declaration order makes each ordinal equal the plist code that Question.parse maps to
         * it: n is 0, R is 1, rgP is 10.
         */
        ColorBlindnessType_n,     // 正常
        ColorBlindnessType_R,     // 1型-红色盲
        ColorBlindnessType_r,     // 2型-红色弱
        ColorBlindnessType_G,     // 3型-绿色盲
        ColorBlindnessType_g,     // 4型-绿色弱
        ColorBlindnessType_RG,    // 5型-红绿色盲
        ColorBlindnessType_rg,    // 6型-红绿色弱
        ColorBlindnessType_P,     // 7型-紫色盲
        ColorBlindnessType_B,     // 8型-全色盲
        ColorBlindnessType_RGP,   // 9型-可能红绿色盲
        ColorBlindnessType_rgP   // 10型-可能红绿色弱
    }

    /**
     * 获取色盲类型的中文描述。
     *
     * @param type 色盲类型枚举。
     * @return 对应的中文描述。
     */
    public String describeType(ColorBlindnessType type) {
        // Every constant has its own case, so the default branch only serves values outside this
        // set; a null type throws NullPointerException when the switch runs.
        switch (type) {
            case ColorBlindnessType_R:
                return "红色盲";
            case ColorBlindnessType_r:
                return "红色弱";
            case ColorBlindnessType_G:
                return "绿色盲";
            case ColorBlindnessType_g:
                return "绿色弱";
            case ColorBlindnessType_RG:
                return "红绿色盲";
            case ColorBlindnessType_rg:
                return "红绿色弱";
            case ColorBlindnessType_RGP:
                return "可能红绿色盲";
            case ColorBlindnessType_rgP:
                return "可能红绿色弱";
            case ColorBlindnessType_P:
                return "紫色盲";
            case ColorBlindnessType_B:
                return "全色盲";
            case ColorBlindnessType_n:
                return "正常";
            default:
                return "异常";
        }
    }

    /**
     * 色盲测试类型枚举，定义测试类型
     * 用于决定加载哪类题目进行测试
     */
    public enum ColorBlindnessTestType {
        /**
         * pickQuestion maps these to asset files; RG uses the "Questions_GR" name, with G before
         * R.
         */
        ColorBlindnessTestType_R,   // 红色系测试
        ColorBlindnessTestType_G,   // 绿色系测试
        ColorBlindnessTestType_RG,  // 红绿混合测试
        ColorBlindnessTestType_p    // 紫色系测试
    }

    /**
     * 从资源文件随机抽取一道未选过的题目
     * @param context 上下文
     * @param testType 测试类型
     * @param selected 已选过的题目列表
     * @return 新的题目对象
     */
    public Question pickQuestion(Context context, ColorBlindnessTestType testType, ArrayList<Question> selected) {
        // 根据测试类型获取对应的plist文件名
        String fileName = "";
        // A null testType throws NullPointerException here; each of the four constants sets a
        // name.
        switch (testType) {
            case ColorBlindnessTestType_R:
                fileName = "Questions_R";
                break;
            case ColorBlindnessTestType_G:
                fileName = "Questions_G";
                break;
            case ColorBlindnessTestType_RG:
                fileName = "Questions_GR";
                break;
            case ColorBlindnessTestType_p:
                fileName = "Questions_P";
                break;
        }
        // Every test type reads the "_Pro" variant, so RG opens "Questions_GR_Pro.plist".
        fileName += "_Pro";
        // 加载并解析plist文件
        ArrayList<Question> questions = null;
        try {
            // The plist root must be an array of dictionaries; any other root fails the cast with
            // ClassCastException, which the catch below does not handle.
            NSArray plistDics = (NSArray)PropertyListParser.parse(context.getAssets().open(fileName + ".plist"));
            questions = new ArrayList<Question>();
            // 遍历文件中的每个字典项，解析为Question对象
            for (int i = 0; i < plistDics.count(); i++) {
                Question question = new Question();
                NSDictionary plistDic = (NSDictionary)plistDics.objectAtIndex(i);
                question.parse(plistDic);
                questions.add(question);
            }
        } catch (IOException | SAXException | ParserConfigurationException | ParseException | PropertyListFormatException e) {
            // After a parse error the list is empty, and Random.nextInt rejects a bound of zero,
            // so the draw below then throws IllegalArgumentException instead of returning null.
            e.printStackTrace();
            questions = new ArrayList<>();
        }

        // 随机抽取未选过的题目
        Question newQuestion = null;
        boolean needSelect;
        // Draws with rejection and compares imageId, not object identity, because every call
        // builds new Question objects. The caller must leave at least one imageId in the file
        // unused, since the loop repeats until it draws one.
        do {
            needSelect = true;
            // 随机抽取候选题目
            newQuestion = questions.get(new Random().nextInt(questions.size()));
            // 检查是否已选过
            for (int i = 0; i < selected.size(); i++) {
                if (newQuestion.imageId.equals(selected.get(i).imageId)) {
                    needSelect = false;
                    break;
                }
            }
        } while (!needSelect); // 直到找到未选过的题目
        return newQuestion;
    }
}
