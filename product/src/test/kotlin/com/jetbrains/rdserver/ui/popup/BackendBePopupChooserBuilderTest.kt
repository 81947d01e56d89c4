package com.jetbrains.rdserver.ui.popup

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.ui.popup.JBPopupListener
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.JList

class BackendBePopupChooserBuilderTest {
  private val session = RemoteAppSessionImpl(ClientId("guest"), "guest", Protocol("guest"), Property(true))

  @Test
  fun popupCarriesTheSettingsGivenToTheBuilder() {
    val list = JList(arrayOf("one", "two"))
    var allowClose = false
    var closed = 0
    val builder = BackendBePopupChooserBuilder(session, list)
    builder.setTitle("Choose").setMovable(true).setAdText("hint", 0).setCancelCallback { allowClose }
      .addListener(object : JBPopupListener {
        override fun onClosed() {
          closed++
        }
      })
    builder.setItemChosenCallback { _: String -> }

    val popup = builder.createPopup() as BackendBeAbstractPopup
    assertSame(session, popup.settings.session)
    assertSame(list, popup.settings.content)
    assertEquals("Choose", popup.settings.title)
    assertEquals("hint", popup.settings.adText)
    assertTrue(popup.settings.movable)
    assertTrue(popup.popupContentProvider.itemChosenCallBack != null)

    popup.cancel()
    assertTrue(popup.isVisible)
    allowClose = true
    popup.cancel()
    assertEquals(false, popup.isVisible)
    assertEquals(1, closed)
  }
}
