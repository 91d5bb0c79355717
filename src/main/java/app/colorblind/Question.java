/*
 * Builds one test question from a plist dictionary. parse reads the image key and turns each entry
 * of the "answers" array into an AnswerOption, mapping its numeric "type" code to a
 * ColorBlindnessType. QuestionLoader.pickQuestion creates these objects and compares them by
 * imageId.
 */
package app.colorblind;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;

import java.util.ArrayList;

/**
 * 题目类，包含图片ID、答案和所有选项信息
 */
public class Question {
    // 图片资源标识
    public String imageId;
    // 答案
    public AnswerOption answer;
    // 所有可用答案选项
    public ArrayList<AnswerOption> answers;

    /**
     * 从plist解析题目数据
     * @param dic plist中的题目字典
     */
    public void parse(NSDictionary dic) {
        // 解析图片ID
        imageId = String.valueOf(dic.objectForKey("imgID"));
        // 解析答案选项数组
        NSArray arr = (NSArray)dic.get("answers");
        // A new list replaces any earlier one, so calling parse twice does not add answers twice.
        answers = new ArrayList<AnswerOption>();
        // 遍历每个答案选项
        for (int i = 0; i < arr.count(); i++) {
            AnswerOption answer = new AnswerOption();
            // Each array entry must be a dictionary; any other plist object makes this cast throw
            // ClassCastException.
            NSDictionary ansDic = (NSDictionary)arr.objectAtIndex(i);
            // 设置答案标题
            answer.title = String.valueOf(ansDic.objectForKey("title"));
            // 根据类型值设置色盲类型枚举
            switch (Integer.parseInt(String.valueOf(ansDic.objectForKey("type")))) {
                // The type value is read as text and parsed, so a non-numeric value throws
                // NumberFormatException. Codes 1 to 10 match the enum's ordinals, for example 5
                // gives RG.
                case 1: answer.type = QuestionLoader.ColorBlindnessType.ColorBlindnessType_R; break;
                case 2: answer.type = QuestionLoader.ColorBlindnessType.ColorBlindnessType_r; break;
                case 3: answer.type = QuestionLoader.ColorBlindnessType.ColorBlindnessType_G; break;
                case 4: answer.type = QuestionLoader.ColorBlindnessType.ColorBlindnessType_g; break;
                case 5: answer.type = QuestionLoader.ColorBlindnessType.ColorBlindnessType_RG; break;
                case 6: answer.type = QuestionLoader.ColorBlindnessType.ColorBlindnessType_rg; break;
                case 7: answer.type = QuestionLoader.ColorBlindnessType.ColorBlindnessType_P; break;
                case 8: answer.type = QuestionLoader.ColorBlindnessType.ColorBlindnessType_B; break;
                case 9: answer.type = QuestionLoader.ColorBlindnessType.ColorBlindnessType_RGP; break;
                case 10: answer.type = QuestionLoader.ColorBlindnessType.ColorBlindnessType_rgP; break;
                // Any other number, including 0 or a negative value, means a normal reading.
                default: answer.type = QuestionLoader.ColorBlindnessType.ColorBlindnessType_n; break;
            }
            // 添加到答案列表
            answers.add(answer);
        }
    }

}
