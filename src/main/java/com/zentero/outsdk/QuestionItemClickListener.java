/*
 * Applies a pick from the question list: it records the chosen id on the page, marks the row in
 * the adapter, shows the question text and hides the list.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.AdapterView;

final class QuestionItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SetPayPasswordPage page;
  final OptionAdapter adapter;
  
  QuestionItemClickListener(SetPayPasswordPage page, OptionAdapter adapter)
  {
    this.page = page;
    this.adapter = adapter;
  }
  
  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // question ids sent to the server start at 1
    this.page.selectedIndex = (position + 1);
    this.adapter.select(position);
    // position indexes SecurityQuestions.questions directly, so adapter rows follow that array's
    // order; position 0 gives selectedIndex 1, the page's starting value.
    this.page.questionView.setText(SecurityQuestions.questions[position]);
    this.page.hideOptions();
  }
}
