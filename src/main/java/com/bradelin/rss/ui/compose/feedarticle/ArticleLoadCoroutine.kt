/*
 * Runs one article load as a coroutine body: invoke builds a fresh instance through create and
 * starts it, and invokeSuspend reads the repository's current selection as an (id, url) pair and
 * passes it, with the key, to loadArticle.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.bradelin.rss.ui.compose.feedarticle

import data.ArticleKey
import kotlin.throwOnFailure
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

// Loads the article for the repository's current selection (id, url).
internal class ArticleLoadCoroutine(val model: FeedArticleViewModel,
                           val articleKey: ArticleKey,
                           completion: Continuation<Any?>?) :
	SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

	var label: Int = 0

	override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
		ArticleLoadCoroutine(model, articleKey, completion as Continuation<Any?>)

	override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
		(create(p1, p2) as ArticleLoadCoroutine).invokeSuspend(Result.success(Unit))

	public override fun invokeSuspend(result: Result<Any?>): Any? {
		val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
		when (label) {
			0 -> result.throwOnFailure().also {
				model.run {
					// The first element may be any Number, so Int 5 becomes 5L.
					val value = this.repository.selection.state.value as Pair<*, *>
					val articleId = (value.first as Number).toLong()
					val articleUrl = value.second as String

					// Set before the call so that a resume after suspension enters branch 1
					// instead of loading again.
					label = 1
					if (repository.loadArticle(articleKey, articleId, articleUrl, this@ArticleLoadCoroutine) == suspended) {
						return suspended
					}
				}
			}
			1 -> result.throwOnFailure()
			else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
		}
		// Reached when loadArticle finishes without suspending, or on resume in branch 1.
		return Unit
	}
}
