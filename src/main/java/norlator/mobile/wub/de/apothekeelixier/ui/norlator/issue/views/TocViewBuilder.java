/*
 * Builds the table-of-contents layout inside a RelativeLayout. It starts with one progress bar per
 * article and swaps each for the article's title and page thumbnails as articles arrive from the
 * NavigationController. Each article becomes a column, with the title on top and thumbnails
 * stacked below, and each column is chained RIGHT_OF the previous one. When an article lands, its
 * column's width decides which view the next column anchors to, and the anchors of all later
 * columns are rewritten; release must run when the view goes away so the subscription stops.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.views;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.Article;
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.ArticlePage;
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Widget;
import norlator.mobile.wub.de.apothekeelixier.ui.base.ViewIdGenerator;
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController;
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobile.wub.de.StBartholomaeusApotheke.R;

/**
 * Constructs the ToC layout.
 * <p>
 * All widgets are set in one row: each article's title is followed by the thumbnails of its pages.
 * Progress bars hold the places of articles that are not loaded yet.
 */
public class TocViewBuilder {
  RelativeLayout container;
  /**
   * Indexed by article index; holds a progress bar until that article loads, then its title view.
   */
  final List<View> placeholders = new ArrayList<>();
  /**
   * Thumbnail views per article index, created only for loaded articles that have pages.
   */
  final SparseArray<List<View>> pageViews = new SparseArray<>();
  /**
   * Maps a column index to the id of the view it sits right of; absent keys read 0, meaning no
   * left neighbour.
   */
  final SparseIntArray previousIds = new SparseIntArray();
  final PageClickListener pageClickListener = new PageClickListener();

  final int thumbnailWidth;
  final int thumbnailHeight;
  final int titlePadding;
  final int tocPadding;
  final int titleTextSize;
  Context context;
  View.OnClickListener clickListener;
  NavigationController navigator;
  private Disposable subscription = Disposables.disposed();

  public TocViewBuilder(Context context, View view, int magazineSize, NavigationController navigator) {
    container = view.findViewById(R.id.toc_relative_layout);
    this.context = context;
    thumbnailWidth = this.context.getResources().getDimensionPixelSize(R.dimen.toc_thumbnail_size);
    // Thumbnails keep a fixed aspect: a 100-pixel size gives 100 by 74.
    thumbnailHeight = (int) (this.context.getResources().getDimensionPixelSize(R.dimen.toc_thumbnail_size) * 0.74);
    titlePadding = this.context.getResources().getDimensionPixelSize(R.dimen.title_padding);
    tocPadding = this.context.getResources().getDimensionPixelSize(R.dimen.toc_padding);
    titleTextSize = this.context.getResources().getDimensionPixelSize(R.dimen.toc_title_size);
    this.navigator = navigator;
    // Placeholders must exist before subscribing, since addArticle looks them up by article index.
    addPlaceholders(magazineSize, context);
    loadArticles(context);
  }

  private static RelativeLayout.LayoutParams paramsOf(View placeholder) {
    return (RelativeLayout.LayoutParams) placeholder.getLayoutParams();
  }

  public void release() {
    // Disposing stops further addArticle calls; the placeholder and page lists are emptied while
    // the views stay in the container.
    subscription.dispose();
    placeholders.clear();
    pageViews.clear();
    context = null;
  }

  /**
   * Expects an empty placeholder list, since it reads the previous entry at i - 1; the first
   * placeholder gets no RIGHT_OF rule and no previousIds entry, so it starts at the left edge.
   */
  void addPlaceholders(int size, Context context) {
    for (int i = 0; i < size; i++) {
      ProgressBar placeholder = new ProgressBar(context);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      params.setMargins(tocPadding, tocPadding, tocPadding, tocPadding);
      if (placeholders.size() > 0) {
        params.addRule(RelativeLayout.RIGHT_OF, placeholders.get(i - 1).getId());
        previousIds.put(i, placeholders.get(i - 1).getId());
      }
      // The id is assigned after the rule is built, since the rule refers only to the previous
      // placeholder.
      placeholder.setId(ViewIdGenerator.INSTANCE.nextId());
      placeholder.setLayoutParams(params);
      placeholders.add(placeholder);
      container.addView(placeholder);
    }

  }

  void loadArticles(Context context) {
    // Articles are handled on the main thread because addArticle adds views; an error is logged
    // and ends the stream.
    subscription = navigator.observeArticleAvailable()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                    this::addArticle,
                    e -> AppLog.error("Error during populationg ToC", e));
  }

  public void setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }

  void addArticle(Article article) {
    TextView title = new TextView(context);
    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
    title.setText(article.getTitle());
    title.setTextColor(Color.WHITE);
    // The article index must be below the placeholder count, or the list lookup throws.
    final int positionOfPlaceholder = article.getArticleIndex();
    View placeholder = placeholders.get(positionOfPlaceholder);
    RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    titleParams.setMargins(tocPadding, titlePadding, tocPadding, titlePadding);
    AppLog.logWithTag("Alex", positionOfPlaceholder + ". Top padding: " + titlePadding);
    // The anchor comes from previousIds first, else from the placeholder's own RIGHT_OF rule; 0 in
    // both means the first column.
    int toTheRightOf = previousIds.get(positionOfPlaceholder);
    if (toTheRightOf == 0) {
      toTheRightOf = paramsOf(placeholder).getRules()[RelativeLayout.RIGHT_OF];
    }
    if (toTheRightOf != 0) {
      titleParams.addRule(RelativeLayout.RIGHT_OF, toTheRightOf);
    }
    int currentId = placeholder.getId();
    // The title takes over the placeholder's id, so every rule that pointed at the placeholder now
    // points at the title.
    title.setId(currentId);
    title.setLayoutParams(titleParams);
    container.removeView(placeholder);
    container.addView(title);
    placeholders.set(positionOfPlaceholder, title);

    // The list is created lazily inside the loop, so an article with no pages gets no entry.
    List<View> views = pageViews.get(positionOfPlaceholder);
    int pageIndex = 0;
    for (ArticlePage page : article.getPages()) {
      if (views == null) {
        views = new ArrayList<>(article.getPages().size());
        pageViews.put(positionOfPlaceholder, views);
      }
      ImageView tocPageView = new ImageView(context);
      views.add(tocPageView);
      RelativeLayout.LayoutParams pageParams = new RelativeLayout.LayoutParams(thumbnailWidth, thumbnailHeight);
      pageParams.setMargins(tocPadding, tocPadding, tocPadding, tocPadding);
      // Each thumbnail goes below the previous view, starting with the title, forming a column;
      // all share the column's left anchor.
      pageParams.addRule(RelativeLayout.BELOW, currentId);
      if (toTheRightOf != 0) {
        pageParams.addRule(RelativeLayout.RIGHT_OF, toTheRightOf);
      }
      tocPageView.setLayoutParams(pageParams);
      currentId = ViewIdGenerator.INSTANCE.nextId();
      tocPageView.setId(currentId);
      // The thumbnail name is appended to the directory path as is, so the path needs its own
      // trailing separator; fit() scales the image to the view's bounds.
      RequestCreator from = Picasso.with(context).load(new File(page.getDirectoryPath() + page.getThumbnail()));
      from.fit();
      from.into(tocPageView);

      // The tag carries article and page index for the click listener; the third page of article 2
      // is tagged (2, 2).
      tocPageView.setTag(new Widget.NorlatorPosition(article.getArticleIndex(), pageIndex++));
      tocPageView.setOnClickListener(pageClickListener);
      container.addView(tocPageView);
    }

    // Unspecified measure specs give the title's natural width.
    title.measure(0, 0);
    int indexOfWidgetToRightOf;
    // The next column anchors to the wider of title and thumbnail: a 180-pixel title over
    // 120-pixel thumbnails anchors to the title; otherwise it anchors to the last thumbnail, which
    // is the title itself when there are no pages.
    if (title.getMeasuredWidth() > thumbnailWidth) {
      indexOfWidgetToRightOf = title.getId();
    } else {
      indexOfWidgetToRightOf = currentId;
    }
    // Records the new anchor for the next column, then walks all later columns, reapplying each
    // one's anchor to its placeholder or title and its thumbnails; after the first, anchors come
    // from previousIds.
    previousIds.put(positionOfPlaceholder + 1, indexOfWidgetToRightOf);
    for (int j = positionOfPlaceholder + 1; j < placeholders.size(); j++) {
      paramsOf(placeholders.get(j)).addRule(RelativeLayout.RIGHT_OF, indexOfWidgetToRightOf);
      if (pageViews.get(j) != null) {
        for (View page : pageViews.get(j)) {
          paramsOf(page).addRule(RelativeLayout.RIGHT_OF, indexOfWidgetToRightOf);
        }
      }
      indexOfWidgetToRightOf = previousIds.get(j + 1);
    }
  }

  class PageClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      // The listener is read at click time, so one set after construction still applies; clicks
      // before then do nothing.
      if (clickListener != null) {
        clickListener.onClick(v);
      }
    }
  }
}
