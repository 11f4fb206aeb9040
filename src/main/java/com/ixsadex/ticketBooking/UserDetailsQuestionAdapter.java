/*
 * Renders a list of ticket-holder questions in a RecyclerView and builds each row's answer widgets
 * at bind time from the question's type string. onBindViewHolder clears the row's answer
 * container, then adds an EditText, Spinner, RadioGroup, a set of checkboxes or an inflated phone
 * layout. Each widget gets a listener that writes every user change straight back into the
 * question object through setAnswer, and also setCountryCode for phone rows. The question objects
 * therefore hold the collected answers. The fields edttext, spinner, selectedCountryCode and
 * selectedMobileNumber are shared by all rows and keep only the values from the latest bind or
 * event.
 */
package com.ixsadex.ticketBooking;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixsadex.R;
import com.hbb20.CountryCodePicker;

import java.util.ArrayList;
import java.util.List;

public class UserDetailsQuestionAdapter extends RecyclerView.Adapter<UserDetailsQuestionAdapter.MyViewHolder> {

    /**
     * Each type constant is compared with question.getType() by exact, case-sensitive equals, and
     * a type that matches none of the branches leaves the row showing only its question text.
     */
    String ACTION_DROPDOWN = "dropdown";
    String ACTION_TEXT = "text";
    String ACTION_RADIO = "radio";
    String ACTION_CHECKBOX = "checkbox";
    String ACTION_CODE = "country_code";
    String ACTION_PHONE = "phone";
    String ACTION_EMAIL = "email";
    int TEXT_ID = 567;
    int DROPDOWN_ID = 456;
    int RADIO_ID = 876;
    int CHECKBOX_ID = 943;
    Spinner spinner;
    /**
     * The phone listeners of every bound row write into these shared fields, so they hold the most
     * recent edit from any row rather than one question's values.
     */
    String selectedCountryCode,selectedMobileNumber, mobilewithCountryCode;


    List<TicketdataUsersQuestions> questionList;
    Context context;
    EditText edttext;

    /**
     * The list is stored as given, so the answers written by the listeners land in the caller's
     * own question objects.
     */
    public UserDetailsQuestionAdapter(Context context, List<TicketdataUsersQuestions> questionList) {
        this.context = context;
        this.questionList = questionList;
        selectedCountryCode = "";
        selectedMobileNumber = "";
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView questionss;
        LinearLayout answerType;
        ViewGroup validationForms;

        public MyViewHolder(View view) {
            super(view);
            questionss = (TextView) view.findViewById(R.id.question_text_question);
            answerType = (LinearLayout) view.findViewById(R.id.question_text_answer);
            // answerType and validationForms are the same view looked up twice. Phone rows add
            // through validationForms and all other types through answerType, so every widget ends
            // up in one container.
            validationForms = (ViewGroup) view.findViewById(R.id.question_text_answer);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_user_info_question, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final TicketdataUsersQuestions question = questionList.get(position);
        holder.questionss.setText(question.getQuestion());
        // A recycled row still holds the widgets of the question it showed before.
        holder.answerType.removeAllViews();

        if (question.getType().equals(ACTION_TEXT)) {
            // This replaces the shared edttext field, so the field points only at the text row
            // bound most recently.
            edttext = new EditText(context);
            edttext.setMaxLines(1);
            edttext.setHint("" + question.getQuestion());
            edttext.setHintTextColor(Color.parseColor("#d1dde0"));
            holder.answerType.addView(edttext);
            edttext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every change stores the whole current text, so the answer always matches the
                    // field's content, and clearing the field leaves an empty string.
                    question.setAnswer("" + s);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        } else if (question.getType().equals(ACTION_DROPDOWN)) {
            // Options come from a comma-separated data string, so "Red,Green,Blue" gives three
            // items at indexes 0 to 2. Any spaces after the commas stay part of each option.
            final String[] choiceItems = question.getData().split(",");
            List<String> choiceOptions = new ArrayList<String>();
            for (int i = 0; i < choiceItems.length; i++) {
                choiceOptions.add("" + choiceItems[i]);
            }

            spinner = new Spinner(context);
            ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, choiceOptions);
            spinner.setAdapter(categoryAdapter);
            holder.answerType.addView(spinner);

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // position can index choiceItems directly because the spinner's adapter was
                    // built from the same items in the same order.
                    question.setAnswer(choiceItems[position]);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


        } else if (question.getType().equals(ACTION_RADIO)) {
            final RadioGroup radioGroup = new RadioGroup(context);
            radioGroup.setOrientation(LinearLayout.VERTICAL);
            // This uses the same comma split as the dropdown, so each button's text is one entry
            // of choiceItems.
            final String[] choiceItems = question.getData().split(",");
            RadioButton[] radioArray = new RadioButton[choiceItems.length];

            for (int i = 0; i < choiceItems.length; i++) {
                radioArray[i] = new RadioButton(context);
                radioArray[i].setText(choiceItems[i]);
                // the button id doubles as the index into choiceItems
                radioArray[i].setId(i);
                radioGroup.addView(radioArray[i]);
            }
            holder.answerType.addView(radioGroup);

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Because each button id equals its index, checking "Green" in
                    // "Red,Green,Blue" gives checkedId 1 and stores "Green".
                    question.setAnswer(choiceItems[checkedId]);
                }
            });


        } else if (question.getType().equals(ACTION_CHECKBOX)) {
            // This list holds checked labels in the order they were clicked. It is created anew on
            // each bind, so a rebound row starts with an empty list.
            final List<String> checkboxSelected = new ArrayList<String>();
            final String[] choiceItems = question.getData().split(",");
            CheckBox[] checkBoxArray = new CheckBox[choiceItems.length];
            for (int i = 0; i < choiceItems.length; i++) {
                checkBoxArray[i] = new CheckBox(context);
                checkBoxArray[i].setText("" + choiceItems[i]);
                holder.answerType.addView(checkBoxArray[i]);

                checkBoxArray[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The box's label is toggled in the list and the list is then joined with
                        // commas, so checking "Red" and then "Blue" stores "Red,Blue".
                        if (checkboxSelected.contains(buttonView.getText())) {
                            checkboxSelected.remove("" + buttonView.getText());
                        } else {
                            checkboxSelected.add("" + buttonView.getText());
                        }
                        String touser = TextUtils.join(",", checkboxSelected);
                        question.setAnswer(touser);
                    }
                });
            }
        } else if (question.getType().equals(ACTION_PHONE)) {

            // The layout is inflated with attachToRoot false, so it is added explicitly at the end
            // of the branch after its listeners are wired.
            View cview = LayoutInflater.from(context).inflate(R.layout.countrycodelayout, holder.validationForms, false);
            EditText mobilephonenumber = cview.findViewById(R.id.countrycode_mobile);
            final CountryCodePicker countryCodePicker = cview.findViewById(R.id.contrycode_code);
            // The picker's default code is stored at once, so a phone answer has a country code
            // even if the user never opens the picker.
            selectedCountryCode = countryCodePicker.getDefaultCountryCode();
            question.setCountryCode("" + selectedCountryCode);
            mobilephonenumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only the number goes into the answer, and the country code is kept apart
                    // through setCountryCode.
                    selectedMobileNumber = s + "";
                    question.setAnswer("" + selectedMobileNumber);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
                @Override
                public void onCountrySelected() {
                    selectedCountryCode = countryCodePicker.getSelectedCountryCode();
                    question.setCountryCode("" + selectedCountryCode);
                }
            });
            holder.validationForms.addView(cview);
        } else if (question.getType().equals(ACTION_EMAIL)) {

            // This matches the text branch except that the email input type asks the keyboard for
            // email-style entry.
            edttext = new EditText(context);
            edttext.setMaxLines(1);
            edttext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            edttext.setHint(question.getQuestion() + "");
            edttext.setHintTextColor(Color.parseColor("#d1dde0"));
            holder.answerType.addView(edttext);
            edttext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    question.setAnswer("" + s);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return questionList.size();
    }

    /**
     * Returns the question object itself, including any answer that its row's listeners have
     * written.
     */
    public Object getItem(int position) {
        return questionList.get(position);
    }
}
