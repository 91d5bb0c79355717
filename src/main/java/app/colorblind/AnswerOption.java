/*
 * One answer choice for a test image: the text shown and the colour-blindness type it indicates.
 */
package app.colorblind;

/**
 * 单个答案选项类，包含选项内容和对应的色盲类型
 */
public class AnswerOption {
    // 选项内容
    public String title;
    public QuestionLoader.ColorBlindnessType type;
}
