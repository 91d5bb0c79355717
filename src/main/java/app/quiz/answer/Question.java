/*
 * Plain data holder for one quiz question: title text, option strings and an answer value, each
 * stored as given.
 */
package app.quiz.answer;

public  class Question {
    public String title;
    public String[] options;
    public String answer;

    public Question(String title, String[] options, String answer) {
        this.title = title;
        this.options = options;
        this.answer = answer;
    }
}
