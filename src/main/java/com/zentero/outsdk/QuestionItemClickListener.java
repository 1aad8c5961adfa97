package com.zentero.outsdk;

import android.view.View;
import android.widget.AdapterView;

final class QuestionItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SetPayPasswordPage page;
  final OptionAdapter adapter;
  
  QuestionItemClickListener(SetPayPasswordPage paramSetPayPasswordPage, OptionAdapter paramOptionAdapter)
  {
    this.page = paramSetPayPasswordPage;
    this.adapter = paramOptionAdapter;
  }
  
  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // question ids sent to the server start at 1
    this.page.selectedIndex = (paramInt + 1);
    this.adapter.select(paramInt);
    this.page.questionView.setText(SecurityQuestions.questions[paramInt]);
    this.page.hideOptions();
  }
}
