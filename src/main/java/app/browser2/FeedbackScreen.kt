/*
 * Builds a feedback bottom sheet in Compose. It has a title row with a close icon, a scrolling
 * body and a submit button fixed at the bottom. The body holds a checkbox list of reasons, an
 * "other" field, an issues field and an email field. The chosen reasons live in a caller-owned
 * MutableStateFlow: the sheet collects it to draw the checkmarks and writes a new list to it on
 * every toggle. The three text fields keep their own remembered state. CheckboxItem draws one
 * reason row and reports the requested state. FeedbackTextField wraps a Material TextField that
 * rejects edits over a length limit. Submit hands the selection and the three texts to
 * submitListener.
 */
package app.browser2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import selnevia.instagram.video.downloader.photo.R
import kotlinx.coroutines.flow.MutableStateFlow
import logging.AppLogger as Logger

/**
 * arrayList gives every reason row, in order. listSelectedFlow holds the chosen subset and is
 * shared with the caller, so the caller can seed or reset the selection and sees each change at
 * once. The text states are remembered per composition: they survive recomposition but reset when
 * the sheet leaves composition.
 */
@Composable
fun FeedbackSheet(
    arrayList: ArrayList<WantInfo>,
    listSelectedFlow: MutableStateFlow<ArrayList<WantInfo>>,
    closeListener: () -> Unit,
    submitListener: (
        wantInfoList: List<WantInfo>,
        other: String,
        issues: String,
        email: String
    ) -> Unit
) {
    // Collecting with lifecycle recomposes the checkmarks whenever the flow gets a new list.
    // StateFlow compares values with equals, and ArrayList equality is by content, so assigning an
    // equal list emits nothing.
    val listSelected by listSelectedFlow.collectAsStateWithLifecycle()

    // Each field starts empty. TextFieldValue holds the cursor and selection as well as the text.
    val otherState = remember {
        mutableStateOf(TextFieldValue())
    }
    val issuesState = remember {
        mutableStateOf(TextFieldValue())
    }
    val emailState = remember {
        mutableStateOf(TextFieldValue())
    }

    // The 50dp spacer leaves a strip above the white sheet so its rounded top corners stand out.
    Column(modifier = Modifier.fillMaxSize()) {
        Spacer(modifier = Modifier.height(50.dp))
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
        ) {
            // These two calls create four refs: body and submit button, then title and close icon.
            val (contentRef, submitRef) = createRefs()
            val (questionTitle, closeBt) = createRefs()
            Text(
                text = stringResource(id = R.string.table_feedback),
                modifier = Modifier.constrainAs(questionTitle) {
                    top.linkTo(parent.top, 18.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                color = colorResource(id = R.color.black_1),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            // The close icon is placed in the top-right corner, separate from the centred title.
            // Tapping it only calls closeListener, so entered text and the shared selection are
            // not cleared here.
            Image(
                painter = painterResource(id = R.mipmap.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(closeBt) {
                        top.linkTo(parent.top, 14.dp)
                        end.linkTo(parent.end, 11.dp)
                    }
                    .width(30.dp)
                    .height(30.dp)
                    .clickable { closeListener() },
                contentScale = ContentScale.Fit
            )

            // The body runs from the title's bottom to the sheet's bottom via fillToConstraints.
            // The submit button, constrained later, overlays its lower part instead of shrinking
            // it.
            Box(
                modifier = Modifier
                    .constrainAs(contentRef) {
                        top.linkTo(questionTitle.bottom)
                        bottom.linkTo(parent.bottom)
                        height = Dimension.fillToConstraints
                    }
                    .fillMaxSize()
            ) {
                // The outer Box gives this scrolling layout a bounded height, which verticalScroll
                // needs as its viewport.
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                ) {
                    val (functionTitleRef, reasonListRef, otherInputRef) = createRefs()
                    Text(
                        text = stringResource(id = R.string.feedback_function_title),
                        modifier = Modifier
                            .constrainAs(functionTitleRef) {
                                top.linkTo(parent.top, 27.dp)
                                start.linkTo(parent.start, 16.dp)
                                end.linkTo(parent.end, 16.dp)
                                width = Dimension.fillToConstraints
                            }
                            .fillMaxWidth(),
                        color = colorResource(id = R.color.black_1),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )

                    // The reason list has only a top constraint, so it sits at the start edge.
                    // Each row adds its own 16dp horizontal padding.
                    Column(
                        modifier = Modifier.constrainAs(reasonListRef) {
                            top.linkTo(functionTitleRef.bottom, 5.dp)
                        }
                    ) {
                        // One row is drawn per entry in arrayList. Checked comes from contains,
                        // which uses WantInfo equality, so entries that are equal show and toggle
                        // as one.
                        for (item in arrayList) {
                            CheckboxItem(
                                wantInfo = item,
                                checked = listSelected.contains(item),
                                checkListener = { select ->
                                    if (select) {
                                        // At most three reasons can be selected
                                        if (listSelectedFlow.value.size < 3) {
                                            // The check reads listSelectedFlow.value, not the
                                            // collected snapshot. A fresh copy is assigned rather
                                            // than mutating the old list, so StateFlow sees a
                                            // different value and emits. With three already
                                            // chosen, a fourth tap changes nothing and that row
                                            // stays unchecked.
                                            val list = ArrayList(listSelectedFlow.value)
                                            list.add(item)
                                            listSelectedFlow.value = list
                                        }
                                    } else {
                                        // remove drops the first equal element. If the item is
                                        // absent, the copy equals the old list and no emission
                                        // happens.
                                        val list = ArrayList(listSelectedFlow.value)
                                        list.remove(item)
                                        listSelectedFlow.value = list
                                    }
                                }
                            )
                        }
                    }

                    // The "other" field starts one line tall and accepts at most 500 characters.
                    FeedbackTextField(
                        textState = otherState,
                        minLines = 1,
                        placeholderId = R.string.feedback_function_other_tip,
                        modifier = Modifier
                            .constrainAs(otherInputRef) {
                                top.linkTo(reasonListRef.bottom, 10.dp)
                                start.linkTo(parent.start, 16.dp)
                                end.linkTo(parent.end, 16.dp)
                                width = Dimension.fillToConstraints
                            }
                            .fillMaxWidth(),
                        maxLength = 500
                    )

                    // These refs belong to the second group: divider, issues label, issues field,
                    // email field and trailing spacer.
                    val (dividerRef, issuesLabelRef, issuesInputRef, emailInputRef, bottomSpaceRef) = createRefs()
                    // A 0.5dp-high spacer with a background colour draws the divider between the
                    // reasons section and the issues section.
                    Spacer(
                        modifier = Modifier
                            .height(0.5.dp)
                            .constrainAs(dividerRef) {
                                top.linkTo(otherInputRef.bottom, 24.dp)
                                start.linkTo(parent.start, 16.dp)
                                end.linkTo(parent.end, 16.dp)
                                width = Dimension.fillToConstraints
                            }
                            .background(colorResource(id = R.color.colorE1E3E5))
                            .fillMaxWidth()
                    )
                    Text(
                        text = stringResource(id = R.string.feedback_issues_label),
                        modifier = Modifier
                            .constrainAs(issuesLabelRef) {
                                top.linkTo(dividerRef.bottom, 24.dp)
                                start.linkTo(parent.start, 16.dp)
                                end.linkTo(parent.end, 16.dp)
                                width = Dimension.fillToConstraints
                            }
                            .fillMaxWidth(),
                        color = colorResource(id = R.color.black_1),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // The issues field starts six lines tall and accepts at most 1000 characters.
                    FeedbackTextField(
                        textState = issuesState,
                        minLines = 6,
                        placeholderId = R.string.feedback_issues_tip,
                        modifier = Modifier
                            .constrainAs(issuesInputRef) {
                                top.linkTo(issuesLabelRef.bottom, 8.dp)
                                start.linkTo(parent.start, 16.dp)
                                end.linkTo(parent.end, 16.dp)
                                width = Dimension.fillToConstraints
                            }
                            .fillMaxWidth(),
                        maxLength = 1000
                    )
                    // No email format check happens here. A blank email reaches submitListener as
                    // an empty string.
                    FeedbackTextField(
                        textState = emailState,
                        minLines = 1,
                        placeholderId = R.string.email_optional,
                        modifier = Modifier
                            .constrainAs(emailInputRef) {
                                top.linkTo(issuesInputRef.bottom, 8.dp)
                                start.linkTo(parent.start, 16.dp)
                                end.linkTo(parent.end, 16.dp)
                                width = Dimension.fillToConstraints
                            }
                            .fillMaxWidth(),
                        maxLength = 1000
                    )
                    // The button's 52dp height plus its 25dp bottom margin covers 77dp of the
                    // body. This 101dp spacer lets the content scroll far enough that the email
                    // field clears the button with 24dp left over.
                    Spacer(
                        modifier = Modifier
                            .height(101.dp)
                            .constrainAs(bottomSpaceRef) {
                                top.linkTo(emailInputRef.bottom)
                                bottom.linkTo(parent.bottom)
                                width = Dimension.fillToConstraints
                            }
                            .fillMaxWidth()
                    )
                }
            }

            // The submit button floats over the scrolling body, inset 44dp on each side, 25dp from
            // the bottom and 52dp high.
            Box(
                modifier = Modifier
                    .height(52.dp)
                    .constrainAs(submitRef) {
                        start.linkTo(parent.start, 44.dp)
                        end.linkTo(parent.end, 44.dp)
                        bottom.linkTo(parent.bottom, 25.dp)
                        width = Dimension.fillToConstraints
                    }
                    .fillMaxWidth()
                    .background(colorResource(id = R.color.color13CFE9), RoundedCornerShape(12.dp))
                    .clickable {
                        // Passes the last collected selection and the current texts as they stand,
                        // untrimmed. Nothing here validates, clears or closes after the call, and
                        // repeated taps call submitListener again.
                        submitListener(
                            listSelected,
                            otherState.value.text,
                            issuesState.value.text,
                            emailState.value.text
                        )
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(text = stringResource(id = R.string.submit), color = Color.White, fontSize = 16.sp)
            }
        }
    }
}

/**
 * The row holds no state of its own. It shows the checked value it is given and reports the
 * opposite as the requested state, leaving the decision to the caller. FeedbackSheet may refuse a
 * fourth pick, and then the row stays unchecked.
 */
@Composable
fun CheckboxItem(
    wantInfo: WantInfo,
    checked: Boolean,
    checkListener: (Boolean) -> Unit
) {
    // Padding comes before clickable in the modifier chain, so the 16dp and 12dp padding band is
    // not part of the tap area. Only the inner content responds to taps.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .clickable { checkListener(!checked) }
    ) {
        val (checkboxRef, textRef) = createRefs()

        // The drawable swaps on checked, and the top and bottom links centre the 20dp icon
        // vertically in the row.
        Image(
            painter =
                painterResource(
                    id = if (checked) R.drawable.ic_check_btn_checked
                    else R.drawable.ic_check_btn_normal
                ),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(checkboxRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .width(20.dp)
                .height(20.dp)
        )

        // The label's width fills from 10dp after the icon to the row's end, so long text wraps.
        // Unlike the icon, it is linked only at the top, so it is top-aligned.
        Text(
            text = stringResource(id = wantInfo.contentResId),
            modifier = Modifier.constrainAs(textRef) {
                start.linkTo(checkboxRef.end, 10.dp)
                top.linkTo(parent.top)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
            color = colorResource(id = R.color.black_1),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * The field has no state of its own: it edits a MutableState owned by the caller, which reads
 * textState.value at submit time.
 */
@Composable
fun FeedbackTextField(
    textState: MutableState<TextFieldValue>,
    minLines: Int,
    placeholderId: Int,
    modifier: Modifier,
    maxLength: Int
) {
    TextField(
        value = textState.value,
        onValueChange = {
            if (it.text.length <= maxLength) {
                // An edit that would make the text longer than maxLength is dropped whole, not
                // truncated. For example, pasting 20 characters into a 495-character "other" field
                // keeps the old text and cursor. The debug log records the new length of every
                // attempted change, including rejected ones.
                textState.value = it
            }
            Logger.debug { "onValueChange: ${it.text.length}" }
        },
        modifier = modifier,
        textStyle = TextStyle(
            color = colorResource(id = R.color.black_1),
            fontSize = 14.sp
        ),
        placeholder = {
            Text(
                text = stringResource(id = placeholderId),
                color = colorResource(id = R.color.color939399),
                fontSize = 14.sp
            )
        },
        minLines = minLines,
        shape = RoundedCornerShape(12.dp),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = colorResource(id = R.color.colorECEEF0),
            cursorColor = colorResource(id = R.color.black_1),
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent
        )
    )
}
